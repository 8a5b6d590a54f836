package callbacks;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.synovik.diamondmaster.activity.LoginActivity;

import app.main.LoginSyncListener;
import app.wheel.SpinResultHandler;

/**
 * One class for several callbacks, picked by kind as in KindCallback: 4 and 6 are the bumper and main
 * wheels' result handlers (SpinEndListener reads kind and activity), 5 is LoginActivity's
 * sign-in completion.
 */
public final class SpinPayload implements SpinResultHandler, OnCompleteListener {
    public final AppCompatActivity activity;
    public final int kind;

    public SpinPayload(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Kind 5: closes the loading dialog, then reads Users/uid for the signed-in user, or says that
     * the sign-in failed.
     */
    @Override
    public void onComplete(Task task) {
        LoginActivity loginActivity = (LoginActivity) activity;
        // Dismissed before the result is checked, so the dialog closes on failure too.
        loginActivity.loadingDialog.dismiss();
        if (task.isSuccessful()) {
            // On success a current user is expected; getUid on a null user would throw.
            FirebaseUser user = loginActivity.firebaseAuth.getCurrentUser();
            // A single read, not a live listener, so later changes to the record do not call back.
            loginActivity.usersBaseRef.child(user.getUid())
                    .addListenerForSingleValueEvent(new LoginSyncListener(loginActivity, user));
        } else {
            Toast.makeText(loginActivity, "Authentication failed.", Toast.LENGTH_SHORT).show();
        }
    }
}
