/*
 * Retries routing from the login screen. With a connected active network it calls
 * setupDatabaseAndRouting; otherwise showNoInternetSnackbar puts the offline message up again.
 */
package app.main;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.synovik.diamondmaster.activity.LoginActivity;

import app.promo.UserIdHelper;

/**
 * The "no internet" snackbar's Retry: routes once the network is back, else shows the snackbar again.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;
    public final Snackbar snackbar;

    public RetryClickListener(int kind, LoginActivity activity, Snackbar snackbar) {
        this.kind = kind;
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        // The network state comes from UserIdHelper.isNetworkAvailable, so a network that is
        // connected but has no internet access still counts as online.
        if (UserIdHelper.isNetworkAvailable(activity)) {
            activity.setupDatabaseAndRouting();
        } else {
            activity.showNoInternetSnackbar();
        }
    }
}
