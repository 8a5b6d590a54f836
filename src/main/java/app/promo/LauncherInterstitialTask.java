package app.promo;

/**
 * A posted step: shows InterstitialLauncher's ready interstitial.
 */
public final class LauncherInterstitialTask implements Runnable {
    @Override
    public void run() {
        // There is no ready check here; the static ad must be loaded before this is posted.
        InterstitialLauncher.interstitialAd.showAd();
    }
}
