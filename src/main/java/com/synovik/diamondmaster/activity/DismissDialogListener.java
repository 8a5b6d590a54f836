/*
 * Dialog button listener that closes its dialog, whichever button was pressed.
 */
package com.synovik.diamondmaster.activity;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
