/*
 * Close handler for the promo dialog. It re-rolls which offer the next dialog shows, starts the
 * stored intent when InterstitialLauncher.pendingIntent is non-null, and dismisses the dialog in
 * every case.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Random;

public final class InterstitialCloseListener implements View.OnClickListener {
    public final Context context;
    public final String adType;
    public final Intent intent;
    public final Dialog dialog;

    public InterstitialCloseListener(Context context, Intent intent, Dialog dialog) {
        this.adType = "Inter";
        this.context = context;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // nextInt(21)+1 yields 1 to 21, which is odd in 11 of the 21 cases. A roll of 4 gives 5,
        // which is odd, so useMgl becomes true.
        InterstitialDialog.useMgl = (new Random().nextInt(21) + 1) % 2 != 0;

        if (adType.equals("Inter")) {
            if (InterstitialLauncher.pendingIntent != null) {
                context.startActivity(intent);
            } else {
                dialog.dismiss();
            }
        }

        dialog.dismiss();
    }
}
