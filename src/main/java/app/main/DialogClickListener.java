package app.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.promo.GameLinkOpener;

/**
 * Kind 0: ExitActivity's house card opens the Qureka game. Kind 1: closes the FAQ dialog. Kind 2:
 * TreeActivity's GIF opens the MGL game.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * A Context for kinds 0 and 2 and a Dialog for kind 1; a mismatch fails with
     * ClassCastException on click.
     */
    public final Object payload;
    public final int kind;

    public DialogClickListener(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                GameLinkOpener.launchGame((Context) payload, "Qureka");
                return;
            case 1:
                ((Dialog) payload).dismiss();
                return;
            // Every kind other than 0 and 1 opens the MGL game.
            default:
                GameLinkOpener.launchGame((Context) payload, "MGL");
        }
    }
}
