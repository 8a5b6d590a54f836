/*
 * Dismisses the snackbar given to its constructor whenever its action is tapped, and the user
 * stays on the current screen.
 */
package app.main;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The "can't leave" snackbar's OK: closes it.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final Snackbar snackbar;
    public final int kind;

    public SnackbarActionListener(Snackbar snackbar, int kind) {
        this.snackbar = snackbar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
