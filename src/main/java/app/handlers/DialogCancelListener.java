/*
 * Passes a cancel of whichever dialog it is attached to on to the CompletionDialog given at
 * construction, ignoring the dialog argument.
 */
package app.handlers;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final CompletionDialog dialog;

    public DialogCancelListener(CompletionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        CompletionDialog ownerDialog = this.dialog;
        ownerDialog.cancel();
    }
}
