/*
 * Click handler for the promo dialog's content area that opens whichever game offer the dialog is
 * showing, reading the shared InterstitialDialog.useMgl flag at click time.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

public final class GameChoiceListener implements View.OnClickListener {
    public final Context context;

    public GameChoiceListener(Context context) {
        this.context = context;
    }

    @SuppressLint("QueryPermissionsNeeded")
    @Override
    public void onClick(View view) {
        if (InterstitialDialog.useMgl) {
            GameLinkOpener.launchGame(context, "MGL");
        } else {
            GameLinkOpener.launchGame(context, "Qureka");
        }
    }
}
