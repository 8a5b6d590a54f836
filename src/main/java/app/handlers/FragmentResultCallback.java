/*
 * Ends the host fragment's activity with a result when a CompletionDialog completes, copying the
 * dialog's bundle into the result intent.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.CompletionError;

public final class FragmentResultCallback implements CompletionDialog.OnCompleteListener {
    public final DialogHostFragment host;

    public FragmentResultCallback(DialogHostFragment host) {
        this.host = host;
    }

    @Override
    public final void onComplete(Bundle bundle, CompletionError facebookException) {
        Fragment innerFragment = this.host;
        Activity activity = innerFragment.getActivity();
        // A fragment without an activity does nothing. Otherwise result code -1, the value of
        // Activity.RESULT_OK, is set whatever the error argument holds.
        if (activity != null) {
            Intent intent = new Intent();
            // A null bundle is swapped for an empty one, so the result intent always carries an
            // extras bundle.
            if (bundle == null) {
                bundle = new Bundle();
            }
            intent.putExtras(bundle);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
