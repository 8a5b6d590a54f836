/*
 * Closes the bumper wheel's out-of-spins dialog when its cancel button is tapped. Nothing else is
 * touched, so the wheel keeps whatever spin count and button state it had.
 */
package app.main;

import android.app.Dialog;
import android.view.View;

import com.synovik.diamondmaster.activity.BumperSpinner;

/**
 * The bumper wheel's "out of spins" cancel: closes the dialog.
 */
public final class SpinDialogCancelListener implements View.OnClickListener {
    public final BumperSpinner activity;
    public final Dialog dialog;
    public final int kind;

    public SpinDialogCancelListener(BumperSpinner activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
