package tasks;

import app.promo.InterstitialLauncher;

/**
 * A posted step, picked by index. 4: shows InterstitialLauncher's ready interstitial.
 */
public final class IndexedTask implements Runnable {
    public final int index;

    public IndexedTask(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        InterstitialLauncher.interstitialAd.showAd();
    }
}
