// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package app.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.CompletionError;

public class DialogHostFragment extends Fragment {
    public void onDialogComplete(Bundle bundle, CompletionError error) {
    }
}
