/*
 * Click handler for a menu entry that stores an index and opens a game link through
 * GameLinkOpener.launchGame.
 */
package app.main;

import android.view.View;

import com.synovik.diamondmaster.activity.MainActivity;

import app.promo.GameLinkOpener;

public final class MenuClickListener implements View.OnClickListener
{
    public final int index;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Index 0 and every other index make the same launchGame call with the same argument, so
        // the index does not change the outcome.
        switch (index)
        {
            case 0: GameLinkOpener.launchGame(activity, ""); break;
            default: GameLinkOpener.launchGame(activity, ""); break;
        }
    }
}
