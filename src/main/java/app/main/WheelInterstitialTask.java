/*
 * Shows the MAX interstitial of whichever wheel screen the task was posted for, once the loading
 * dialog's one-second wait is over.
 */
package app.main;

import com.synovik.diamondmaster.activity.BumperSpinner;
import com.synovik.diamondmaster.activity.MainSpinner;

/**
 * A posted step: shows the wheel screen's ready MAX interstitial.
 */
public final class WheelInterstitialTask implements Runnable {
    public final Object activity;

    public WheelInterstitialTask(Object activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Anything that is not a MainSpinner is cast to BumperSpinner, so the task must be built
        // with one of those two.
        if (activity instanceof MainSpinner) {
            ((MainSpinner) activity).interstitialAd.showAd();
        } else {
            ((BumperSpinner) activity).interstitialAd.showAd();
        }
    }
}
