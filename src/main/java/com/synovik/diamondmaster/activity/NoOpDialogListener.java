/*
 * Dialog button listener that does nothing beyond the button's default dismissal.
 */
package com.synovik.diamondmaster.activity;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // intentionally empty
    }
}
