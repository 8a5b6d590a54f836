/*
 * Builds a full-screen promo dialog that can only be left through its close button. It advertises
 * one of two game offers, chosen by the static useMgl flag, which picks the texts, the logo and a
 * random banner from the matching array. Tapping the content opens that offer through
 * GameChoiceListener. Closing goes through InterstitialCloseListener, which re-rolls the flag and
 * continues to the given intent. The flag is read both when the dialog is built and when it is
 * clicked, so the offer shown and the offer opened agree only if the flag has not changed in
 * between.
 */
package app.promo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synovik.diamondmaster.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.Random;

public final class InterstitialDialog {
    public static boolean useMgl;
    /**
     * Holds the close button of the most recently built dialog; each call overwrites it.
     */
    public static ImageView closeButton;
    public static final int[] qurekaBanners = {
            R.drawable.square_banner1,
            R.drawable.square_banner2,
            R.drawable.square_banner4,
            R.drawable.square_banner5,
            R.drawable.square_banner6,
            R.drawable.square_banner7
    };

    public static final int[] mglBanners = {
            R.drawable.mgl_square1,
            R.drawable.mgl_square2,
            R.drawable.mgl_square3,
            R.drawable.mgl_square4,
            R.drawable.mgl_square5
    };

    public static void showInterstitial(Context context, Intent intent) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.row_qureka_inter);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        closeButton = dialog.findViewById(R.id.qureka_inter_close_btn);
        TextView timerText = (TextView) dialog.findViewById(R.id.qurekaAdTimerTxt);
        // The countdown text is hidden and the close button is shown at once, so the dialog can be
        // closed immediately.
        timerText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        RelativeLayout adContainer = (RelativeLayout) dialog.findViewById(R.id.game_inter_ad_layout);
        ImageView appIcon = (ImageView) dialog.findViewById(R.id.game_inter_logo);
        Animation logoAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out);
        appIcon.startAnimation(logoAnimation);

        ImageView mediaView = (ImageView) dialog.findViewById(R.id.game_inter_mediaView);
        Animation imageAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        mediaView.startAnimation(imageAnimation);

        ShimmerTextView headline = (ShimmerTextView) dialog.findViewById(R.id.game_inter_name);
        new Shimmer().start(headline);
        TextView topDesc = (TextView) dialog.findViewById(R.id.game_inter_top_desc);
        Random random = new Random();

        if (useMgl) {
            topDesc.setText(R.string.mgl_banner_ttl);
            headline.setText(R.string.mgl_games);
            appIcon.setImageResource(R.drawable.mgl_logo);
            // The bound 5 must equal mglBanners.length. With 5 entries, nextInt(5) returns 0 to 4,
            // and each of those is a valid index.
            mediaView.setImageResource(mglBanners[random.nextInt(5)]);
        } else {
            topDesc.setText(R.string.playQuiz);
            headline.setText(R.string.qureka_lite);
            appIcon.setImageResource(R.drawable.qureka_logo);
            // Likewise, the bound 6 matches the six entries of qurekaBanners.
            mediaView.setImageResource(qurekaBanners[random.nextInt(6)]);
        }

        adContainer.setOnClickListener(new GameChoiceListener(context));

        closeButton.setOnClickListener(new InterstitialCloseListener(context, intent, dialog));
        dialog.show();

    }

}
