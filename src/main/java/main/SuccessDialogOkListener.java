package main;

import android.app.Dialog;
import android.view.View;

import com.synovik.diamondmaster.activity.RedActivity;

/**
 * The OK of the redeem success dialog: closes it and the progress dialog, and leaves the screen.
 */
public final class SuccessDialogOkListener implements View.OnClickListener {
    public final RedActivity activity;
    public final Dialog dialog;

    public SuccessDialogOkListener(RedActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The progress dialog may never have been created.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // Both dialogs are closed before the screen finishes.
        activity.finish();
    }
}
