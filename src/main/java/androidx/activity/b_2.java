package androidx.activity;

import com.synovik.diamondmaster.activity.BumperSpinner;
import com.synovik.diamondmaster.activity.MainSpinner;

/**
 * A posted step, in u_2's style. Kind 4: shows the wheel screen's ready MAX interstitial.
 */
public final class b_2 implements Runnable {
    public final int c;
    public final Object d;

    public b_2(Object payload, int kind) {
        this.c = kind;
        this.d = payload;
    }

    @Override
    public void run() {
        if (d instanceof MainSpinner) {
            ((MainSpinner) d).interstitialAd.showAd();
        } else {
            ((BumperSpinner) d).interstitialAd.showAd();
        }
    }
}
