/*
 * Handles a card tap by kind. Kind 0 opens the app's own store listing, whose address is the
 * play_store_url string followed by the package name. Every other kind, not only 1, passes the
 * "Qureka" link to GameLinkOpener.launchGame.
 */
package app.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.synovik.diamondmaster.R;

import app.promo.GameLinkOpener;

/**
 * Kind 0: ExitActivity's review card opens the store page. Kind 1: TreeActivity's house card opens
 * the Qureka game.
 */
public final class CardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public CardClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.play_store_url) + activity.getPackageName())));
        } else {
            GameLinkOpener.launchGame(activity, "Qureka");
        }
    }
}
