package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Shared state of the session: the in-memory balance of each currency (named as in the database),
 * the Google sign-in options, and the dialog shown while an interstitial is about to appear.
 */
public final class AdCounters {
    /**
     * In-memory balances only; the shown code sets all five together, in
     * ProfileSyncCompleteListener, from the moved counts.
     */
    public static int coin;
    public static int blue;
    public static int red;
    public static int yellow;
    public static int green;

    /**
     * Asks for the ID token, which firebaseAuthWithGoogle hands to Firebase, and the email.
     */
    public static final GoogleSignInOptions signInOptions =
            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID")
                    .requestEmail()
                    .build();

    public static ProgressDialog adLoadingDialog;

    /**
     * Any dialog still open is closed first, so only one ad-loading dialog exists at a time.
     */
    public static void showAdLoading(Activity activity) {
        dismissAdLoading();
        adLoadingDialog = new ProgressDialog(activity);
        adLoadingDialog.setMessage("Loading Ad...");
        // The user cannot cancel it with back, so a dismissAdLoading call must follow every show.
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.show();
    }

    public static void dismissAdLoading() {
        if (adLoadingDialog != null && adLoadingDialog.isShowing()) {
            adLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second call does nothing.
        adLoadingDialog = null;
    }
}
