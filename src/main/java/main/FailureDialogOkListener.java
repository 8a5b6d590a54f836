package main;

import android.app.Dialog;
import android.view.View;

import com.synovik.diamondmaster.activity.RedActivity;

/**
 * The OK of the redeem failure dialog: closes it, staying on the screen.
 */
public final class FailureDialogOkListener implements View.OnClickListener {
    public final RedActivity activity;
    public final Dialog dialog;

    public FailureDialogOkListener(RedActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only this dialog closes. The activity and any progress dialog stay as they are.
        dialog.dismiss();
    }
}
