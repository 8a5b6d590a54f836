// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import app.core.CompletionError;

public class CompletionDialog extends android.app.Dialog {
    public CompletionDialog(Context context) {
        super(context);
    }

    public interface OnCompleteListener {
        void onComplete(Bundle bundle, CompletionError error);
    }
}
