/*
 * Handles two dialog buttons, chosen by kind. Kind 1 closes the dialog and tries a rewarded video
 * through SpinDialogClickListener.showRewardedVideo; if no video is ready, it flags a refresh and
 * opens the game link. Any other kind picks the bumper wheel's interstitial: the Unity video
 * first, then a ready MAX ad after a one-second loading dialog, then the in-house dialog. It then
 * closes the result dialog and unlocks the wheel for the next spin.
 */
package app.main;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.synovik.diamondmaster.activity.BumperSpinner;
import com.synovik.diamondmaster.activity.MainSpinner;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.ads.AdCounters;
import app.promo.GameLinkOpener;
import app.promo.InterstitialDialog;
import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;

/**
 * Kind 0: the bumper wheel's result OK, which works like ButtonClickListener's main-wheel branch.
 * Kind 1: the main wheel's "watch a video" for more spins.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(AppCompatActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 1 must be built with a MainSpinner and any other kind with a BumperSpinner, or the
        // casts throw ClassCastException.
        if (kind == 1) {
            MainSpinner mainSpinner = (MainSpinner) activity;
            dialog.dismiss();
            if (!SpinDialogClickListener.showRewardedVideo(mainSpinner, mainSpinner.rewardReady, mainSpinner.rewardShowListener, mainSpinner.rewardedAd)) {
                // No video: the spins are refilled when the user comes back from the game link.
                mainSpinner.needsRefresh = true;
                GameLinkOpener.launchGame(mainSpinner, "Qureka");
            }
            return;
        }
        BumperSpinner bumperSpinner = (BumperSpinner) activity;
        // A null pending intent means that closing whichever interstitial shows starts no new
        // screen, so the user stays on the wheel.
        InterstitialLauncher.pendingIntent = null;
        // Paid ads are tried only when RewardTime equals 3 and the only-house mode is off. In
        // every other case the in-house interstitial shows at once.
        if (PrefsStore.getRewardTimeVar(bumperSpinner) == 3 && !PrefsStore.isOnlyQurekaShown(bumperSpinner)) {
            if (bumperSpinner.videoAdReady) {
                UnityAds.show(bumperSpinner, "video", new UnityAdsShowOptions(), bumperSpinner.videoShowListener);
            } else if (bumperSpinner.interstitialAd != null && bumperSpinner.interstitialAd.isReady()) {
                AdCounters.showAdLoading(bumperSpinner);
                // The loading dialog stays up for 1000 ms before WheelInterstitialTask shows the
                // ad. The ad's listener closes the dialog once the ad displays or fails to
                // display.
                new Handler().postDelayed(new WheelInterstitialTask(bumperSpinner), 1000L);
            } else {
                InterstitialDialog.showInterstitial(bumperSpinner, InterstitialLauncher.pendingIntent);
            }
        } else {
            InterstitialDialog.showInterstitial(bumperSpinner, InterstitialLauncher.pendingIntent);
        }
        dialog.dismiss();
        bumperSpinner.startButton.setClickable(true);
        bumperSpinner.spinning = false;
    }
}
