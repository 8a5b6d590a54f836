/*
 * Handles clicks in one of two ways, chosen by kind. Kind 0 treats the activity as a LoginActivity
 * and the payload as a URL string, and opens it with a VIEW intent. Every other kind treats the
 * activity as a MainSpinner and the payload as the spinner's Dialog. It tries an ad in a fixed
 * order: a ready Unity video, then a ready AppLovin interstitial shown after a short loading
 * delay, then InterstitialDialog. It then dismisses the dialog and lets the user spin again. If
 * the activity or payload is not the type the kind expects, the cast throws ClassCastException.
 */
package app.main;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.synovik.diamondmaster.activity.MainSpinner;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import app.ads.AdCounters;
import app.promo.InterstitialDialog;
import app.promo.InterstitialLauncher;
import app.promo.PrefsStore;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 selects the open-link path; any other value selects the spinner path.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final Object payload;

    public ButtonClickListener(AppCompatActivity activity, Object payload, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind;
        AppCompatActivity activity;
        Object payload;
        kind = this.kind;
        payload = this.payload;
        activity = this.activity;
        switch (kind) {
            case 0:
                // Open the link passed as payload
                LoginActivity loginActivity = (LoginActivity) activity;
                String url = (String) payload;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // startActivity throws ActivityNotFoundException when no installed app can handle
                // the URL.
                loginActivity.startActivity(intent);
                break;
            default: {
                MainSpinner spinnerActivity = (MainSpinner) activity;
                Dialog spinnerDialog = (Dialog) payload;

                // Clearing the pending intent means every ad path below receives null as the
                // screen to launch afterwards.
                InterstitialLauncher.pendingIntent = null;

                int adFrequency = PrefsStore.getRewardTimeVar(spinnerActivity);

                // Ads are tried only when the stored reward-time value is exactly 3 and
                // only-Qureka mode is off; for example a stored 2 goes straight to the fallback.
                if (adFrequency == 3 && !PrefsStore.isOnlyQurekaShown(spinnerActivity)) {
                    // Prefer Unity if ready
                    if (spinnerActivity.videoReady) {
                        UnityAds.show(spinnerActivity, "video", new UnityAdsShowOptions(), spinnerActivity.videoShowListener);
                    } else {
                        // Try AppLovin interstitial next
                        if (spinnerActivity.interstitialAd != null && spinnerActivity.interstitialAd.isReady()) {
                            AdCounters.showAdLoading(spinnerActivity);
                            // The Handler is bound to the click's thread; the interstitial task
                            // runs one second after the loading indicator appears.
                            new Handler().postDelayed(
                                    new WheelInterstitialTask(spinnerActivity),
                                    1000L
                            );
                        } else {
                            // Fallback
                            InterstitialDialog.showInterstitial(spinnerActivity, InterstitialLauncher.pendingIntent);
                        }
                    }
                } else {
                    // Fallback
                    InterstitialDialog.showInterstitial(spinnerActivity, InterstitialLauncher.pendingIntent);
                }

                // These steps run right after an ad is requested, without waiting for it to close;
                // resetting isSpinning and clickability lets the next spin start.
                spinnerDialog.dismiss();
                spinnerActivity.startButton.setClickable(true);
                spinnerActivity.isSpinning = false;
                break;
            }
        }

    }
}
