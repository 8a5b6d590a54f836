package app.listeners;

import android.app.Activity;
import android.view.View;

import app.promo.GameLinkOpener;

/**
 * The house ad's click on the login, wallet and more screens: opens the Qureka game.
 */
public final class ClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The kind plays no part here; every instance opens the Qureka game.
        GameLinkOpener.launchGame(activity, "Qureka");
    }
}
