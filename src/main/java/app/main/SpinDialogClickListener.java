package app.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.synovik.diamondmaster.activity.BumperSpinner;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.promo.GameLinkOpener;

/**
 * Buttons of the "out of spins" dialog. Kind 0: the bumper wheel's "watch a video". Any other kind:
 * the main wheel's cancel, which only closes the dialog.
 */
public final class SpinDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;
    public final Dialog dialog;

    public SpinDialogClickListener(int kind, AppCompatActivity activity, Dialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first for every kind, so the cancel branch needs nothing more.
        dialog.dismiss();
        if (kind == 0) {
            BumperSpinner bumperSpinner = (BumperSpinner) activity;
            // The bumper wheel passes its own ready flag, listener and ad; the main wheel calls
            // the same helper with its fields.
            if (!showRewardedVideo(bumperSpinner, bumperSpinner.rewardedAdReady, bumperSpinner.rewardedShowListener, bumperSpinner.rewardedAd)) {
                // No video: the spins are refilled when the user comes back from the game link.
                bumperSpinner.pendingRefresh = true;
                GameLinkOpener.launchGame(bumperSpinner, "Qureka");
            }
        }
    }

    /**
     * Shows Unity's rewarded video when loaded, else MAX's when ready; false when neither is.
     */
    public static boolean showRewardedVideo(Activity activity, boolean unityReady, IUnityAdsShowListener showListener, MaxRewardedAd rewardedAd) {
        // Unity wins when both are ready. A null MAX ad counts as not ready, and a false return
        // sends both callers to the game link.
        if (unityReady) {
            // This placement is "rewardedVideo", while the wheel and splash showings use "video".
            UnityAds.show(activity, "rewardedVideo", new UnityAdsShowOptions(), showListener);
            return true;
        }
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
            return true;
        }
        return false;
    }
}
