/*
 * Exit screen with a native ad slot and two cards. Unless PrefsStore.isOnlyQurekaShown is true, it
 * loads an AppLovin MAX native ad whose results go to ExitNativeAdListener, built with this
 * activity and the loader. Otherwise it inflates the local promo layout, whose tap goes to
 * DialogClickListener(this, 0). The finish card is wired to StartButtonClickListener(this, 2) and
 * the review card to CardClickListener(this, 0). There is no video ad on this screen.
 */
package com.synovik.diamondmaster.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.synovik.diamondmaster.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import app.main.CardClickListener;
import app.main.DialogClickListener;
import app.main.ExitNativeAdListener;

import app.promo.PrefsStore;

import app.handlers.StartButtonClickListener;

public class ExitActivity extends AppCompatActivity {

    public MaxNativeAdView nativeAdView;
    public MaxAd maxAd;
    public FrameLayout nativeAdContainer;
    public TextView nativeAdTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exit);

        // Found before the ad branch because inflateNativeAdView needs both views.
        nativeAdTextView = findViewById(R.id.native_textview_ad);
        nativeAdContainer = findViewById(R.id.frame_Native_container_ad);

        if (!PrefsStore.isOnlyQurekaShown(this)) {
            // Maps each view id in ad_max_native_custom_view to the part of the ad it shows.
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_max_native_custom_view)
                    .setTitleTextViewId(R.id.title_text_view_ad)
                    .setBodyTextViewId(R.id.body_textview_ad)
                    .setAdvertiserTextViewId(R.id.advertiser_textview_ad)
                    .setIconImageViewId(R.id.icon_image_view_ad)
                    .setMediaContentViewGroupId(R.id.mediaview_container_ad)
                    .setOptionsContentViewGroupId(R.id.options_view_ad)
                    .setCallToActionButtonId(R.id.cta_button_ad)
                    .build();

            nativeAdView = new MaxNativeAdView(binder, this);
            // The ad unit id comes from PrefsStore; the listener is attached after loadAd is
            // called.
            MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(PrefsStore.getNativeId(this), this);
            maxNativeAdLoader.loadAd(nativeAdView);
            maxNativeAdLoader.setNativeAdListener(new ExitNativeAdListener(this, maxNativeAdLoader));
        } else {
            inflateNativeAdView();
        }

        CardView reviewButton = findViewById(R.id.review_btn);
        CardView finishButton = findViewById(R.id.finish_btn);

        finishButton.setOnClickListener(new StartButtonClickListener(this, 2));

        reviewButton.setOnClickListener(new CardClickListener(this, 0));
    }

    /**
     * Hides the text view, then swaps the slot's contents for the promo view. removeAllViews
     * before addView leaves exactly one child even on a second call. The title shimmer is started.
     */
    public final void inflateNativeAdView() {
        nativeAdTextView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View adView = inflater.inflate(R.layout.ad_qureka_native, nativeAdContainer, false);

        RelativeLayout nativeLayout = adView.findViewById(R.id.qureka_Native_layout);
        nativeLayout.setOnClickListener(new DialogClickListener(this, 0));

        ShimmerTextView shimmer = adView.findViewById(R.id.adTitle);
        new Shimmer().start(shimmer);

        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
    }
}
