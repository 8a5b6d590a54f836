/*
 * Dismisses the dialog given at construction whenever the view it is set on is clicked, so a
 * dialog's own button can close it.
 */
package com.synovik.diamondmaster.activity;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
