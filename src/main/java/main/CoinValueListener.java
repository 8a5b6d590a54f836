package main;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.synovik.diamondmaster.activity.MainActivity;

/**
 * Listens to Users/uid/coin: the first answer closes MainActivity's loading dialog; a missing user
 * is shown as blocked, a failed read as an error.
 */
public final class CoinValueListener implements ValueEventListener {
    public final MainActivity activity;

    public CoinValueListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Runs on every value change, not only the first. Dismissing an already closed dialog has
        // no effect.
        activity.progressDialog.dismiss();
        // An existing record shows nothing. Code 1 marks the missing user.
        if (!snapshot.exists()) {
            MainActivity.ShowErrorMsg(activity, 1);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.progressDialog.dismiss();
        // Code 2 marks a failed or denied read.
        MainActivity.ShowErrorMsg(activity, 2);
    }
}
