/*
 * Leaves the app from MainActivity's blocked or error dialog. The dialog is dismissed first, then
 * finishAffinity finishes this activity and the ones below it in the task.
 */
package main;

import android.app.Dialog;
import android.view.View;

import com.synovik.diamondmaster.activity.MainActivity;

/**
 * The OK of MainActivity's blocked or error dialog: leaves the app.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(MainActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finishAffinity();
    }
}
