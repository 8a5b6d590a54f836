/*
 * Passes a CompletionDialog's bundle and error unchanged to the host fragment's onDialogComplete,
 * so the fragment handles both outcomes itself.
 */
package app.handlers;

import android.os.Bundle;

import app.core.CompletionError;

public final class HostResultCallback implements CompletionDialog.OnCompleteListener {
    public final DialogHostFragment host;

    public HostResultCallback(DialogHostFragment host) {
        this.host = host;
    }

    @Override
    public final void onComplete(Bundle bundle, CompletionError facebookException) {
        DialogHostFragment hostFragment = this.host;
        hostFragment.onDialogComplete(bundle, facebookException);
    }
}
