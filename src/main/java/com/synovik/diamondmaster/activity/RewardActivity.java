/*
 * Reward screen where the user picks one of three tiers and a payout tab, then moves on to
 * RedActivity only if all four stored diamond counts reach that tier's threshold. init() binds the
 * views, shows the four counts from PrefsStore and draws the first card as selected. onCreate then
 * fills the pager with TabPagerAdapter and links the bubble tab strip to it, so init() has to run
 * first. selectedCard, set by the card handlers, and the pager's current item together decide the
 * extras sent forward. gotoWithdraw replaces the first panel with the second and titles it
 * according to the tab.
 */
package com.synovik.diamondmaster.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.synovik.diamondmaster.R;
import com.github.florent37.bubbletab.BubbleTab;

import app.main.TabPagerAdapter;

import app.promo.PrefsStore;

public class RewardActivity extends AppCompatActivity  {


    /**
     * Selected tier, from 1 to 3. It starts at 1 to match the first card drawn as pressed in
     * init(). In gotoNext, tier 1 needs 100 of each colour, tier 2 needs 200 and tier 3 needs 300.
     */
    public int selectedCard = 1;

    public ViewPager viewPager;
    public CardView withdrawButton,nextButton;

    public TextView blueCountText, redCountText, yellowCountText, greenCountText,headerText;
    public LinearLayout firstCardLayout, secCardLayout, thirdCardLayout;

    public Animation twinkleAnim;

public RelativeLayout firstPanel,secondPanel;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen is requested before setContentView, so the layout is laid out without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_reward);
        // viewPager and bubbleTab stay null until init() binds them, so this call has to come
        // before the adapter and tab setup below.
        init();

        TabPagerAdapter adapter1 = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter1);


        // The tab strip is linked only after the pager has its adapter, so the strip can follow
        // the adapter's pages.
        bubbleTab.setupWithViewPager(viewPager);

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void init() {

         firstPanel=(RelativeLayout)findViewById(R.id.main1);
        secondPanel=(RelativeLayout)findViewById(R.id.main2);

        viewPager = findViewById(R.id.view_pager);
        withdrawButton = findViewById(R.id.withdraw_btn);
        nextButton = findViewById(R.id.next_btn);

        bubbleTab = findViewById(R.id.bubbleTab);
        blueCountText = findViewById(R.id.diasb_tv);
        redCountText = findViewById(R.id.diasr_tv);
        yellowCountText = findViewById(R.id.diasy_tv);
        greenCountText = findViewById(R.id.diasg_tv);

        headerText=(TextView)findViewById(R.id.header);


        firstCardLayout = findViewById(R.id.first_lin);
        secCardLayout = findViewById(R.id.sec_lin);
        thirdCardLayout = findViewById(R.id.third_lin);

        // Loaded once here and reused by nextButton each time gotoNext runs.
        twinkleAnim = AnimationUtils.loadAnimation(this, R.anim.twinkle3);

        // The counts are written once, when the screen opens. gotoNext reads PrefsStore again
        // rather than relying on these labels.
        blueCountText.setText(String.valueOf(PrefsStore.getDaysBlue(RewardActivity.this)));
        redCountText.setText(String.valueOf(PrefsStore.getDaysRed(RewardActivity.this)));
        yellowCountText.setText(String.valueOf(PrefsStore.getDaysYellow(RewardActivity.this)));
        greenCountText.setText(String.valueOf(PrefsStore.getDaysGreen(RewardActivity.this)));


        // This first highlight matches the default selectedCard of 1.
        firstCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back_pressed));
        secCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));
        thirdCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));


        // Only the withdraw button gets its listener in code here; the other handlers take a View
        // argument, as click handlers do.
        withdrawButton.setOnClickListener(this::gotoWithdraw);
    }


    /**
     * This screen's own tab strip, bound in init().
     */
    public BubbleTab bubbleTab;

    /**
     * Each card handler sets selectedCard and gives its own card the pressed border and the other
     * two the plain one, so exactly one card looks selected.
     */
    public void firstCard(View view) {
        selectedCard = 1;
        firstCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back_pressed));
        secCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));
        thirdCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));
    }

    public void secCard(View view) {
        selectedCard = 2;
        secCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back_pressed));
        firstCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));
        thirdCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));
    }

    public void thirdCard(View view) {
        selectedCard = 3;
        thirdCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back_pressed));
        firstCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));
        secCardLayout.setBackground(getResources().getDrawable(R.drawable.border_back));
    }

    public void gotoNext(View view) {
        nextButton.startAnimation(twinkleAnim);

        // Tab 0 sends "Type" = "Payt" and tab 1 sends "Paypl". Any other index leads to neither
        // navigation nor the dialog.
        int tabId = viewPager.getCurrentItem(); // get the current tab id

        // count tallies how many of the four colours meet the threshold, so count >= 4 means all
        // four do. For example, on tier 1 with blue 150, red 120, yellow 100 and green 99, count
        // is 3 and the dialog is shown.
        if (selectedCard == 1) {
            int count = 0;
            if (PrefsStore.getDaysBlue(RewardActivity.this) >= 100) count += 1;
            if (PrefsStore.getDaysRed(RewardActivity.this) >= 100) count += 1;
            if (PrefsStore.getDaysYellow(RewardActivity.this) >= 100) count += 1;
            if (PrefsStore.getDaysGreen(RewardActivity.this) >= 100) count += 1;

            if (count >= 4) {
                if (tabId == 0) { // use the tab id to determine which tab is active
                    Intent i = new Intent(this, RedActivity.class);
                    i.putExtra("Type", "Payt");
                    // "j" carries the tier number: 1, 2 or 3 across the three branches.
                    i.putExtra("j", 1);
                    startActivity(i);
                    // Finishing here keeps Back in RedActivity from returning to this screen.
                    finish();
                } else if (tabId == 1) { // use the tab id to determine which tab is active
                    Intent i = new Intent(this, RedActivity.class);
                    i.putExtra("Type", "Paypl");
                    i.putExtra("j", 1);
                    startActivity(i);
                    finish();
                }
            } else {
                showNotEnoughDialog();
            }
        } else if (selectedCard == 2) {
            // Same check as tier 1 with a threshold of 200. For example, counts of 250, 200, 300
            // and 199 give 3, which is not enough.
            int count = 0;
            if (PrefsStore.getDaysBlue(RewardActivity.this) >= 200) count += 1;
            if (PrefsStore.getDaysRed(RewardActivity.this) >= 200) count += 1;
            if (PrefsStore.getDaysYellow(RewardActivity.this) >= 200) count += 1;
            if (PrefsStore.getDaysGreen(RewardActivity.this) >= 200) count += 1;

            if (count >= 4) {
                if (tabId == 0) { // use the tab id to determine which tab is active
                    Intent i = new Intent(this, RedActivity.class);
                    i.putExtra("Type", "Payt");
                    i.putExtra("j", 2);
                    startActivity(i);
                    finish();
                } else if (tabId == 1) { // use the tab id to determine which tab is active
                    Intent i = new Intent(this, RedActivity.class);
                    i.putExtra("Type", "Paypl");
                    i.putExtra("j", 2);
                    startActivity(i);
                    finish();
                }
            } else {
                showNotEnoughDialog();
            }
        } else if (selectedCard == 3) {
            // Same check with a threshold of 300, the highest tier.
            int count = 0;
            if (PrefsStore.getDaysBlue(RewardActivity.this) >= 300) count += 1;
            if (PrefsStore.getDaysRed(RewardActivity.this) >= 300) count += 1;
            if (PrefsStore.getDaysYellow(RewardActivity.this) >= 300) count += 1;
            if (PrefsStore.getDaysGreen(RewardActivity.this) >= 300) count += 1;

            if (count >= 4) {
                if (tabId == 0) { // use the tab id to determine which tab is active
                    Intent i = new Intent(this, RedActivity.class);
                    i.putExtra("Type", "Payt");
                    i.putExtra("j", 3);
                    startActivity(i);
                    finish();
                    finish();
                } else if (tabId == 1) { // use the tab id to determine which tab is active
                    Intent i = new Intent(this, RedActivity.class);
                    i.putExtra("Type", "Paypl");
                    i.putExtra("j", 3);
                    startActivity(i);
                    finish();
                    finish();
                }
            } else {
                showNotEnoughDialog();
            }
        }
    }

    /**
     * Reuses the congo_dialog layout as a failure notice. It hides the win image and sets the oops
     * title and the not_enough message.
     */
    public void showNotEnoughDialog() {
        final Dialog dialog1 = new Dialog(RewardActivity.this);

        dialog1.setContentView(R.layout.congo_dialog);
        // Back and outside taps cannot close it, so the OK button, wired to DismissClickListener
        // below, is the only way to dismiss it.
        dialog1.setCancelable(false);
        ImageView winImg = dialog1.findViewById(R.id.win_img);

        TextView congoText = dialog1.findViewById(R.id.congo_title);
        TextView congoDescp = dialog1.findViewById(R.id.congo_description);
        View okBtn = dialog1.findViewById(R.id.ok_btn);

        winImg.setVisibility(View.GONE);

        congoText.setText(getResources().getString(R.string.oops));

        congoDescp.setText(getResources().getString(R.string.not_enough));


        okBtn.setOnClickListener(new DismissClickListener(dialog1));

        dialog1.show();
        // The window background becomes transparent, so only the layout's own background is
        // visible around the content.
        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * Replaces the first panel with the second, then sets the header from the current tab. On any
     * tab other than 0 or 1 the header text is left as it was.
     */
    public void gotoWithdraw(View view) {

       firstPanel.setVisibility(View.GONE);
        secondPanel.setVisibility(View.VISIBLE);

        int tabId = viewPager.getCurrentItem(); // get the current tab id

        if (tabId == 0) {
            headerText.setText(getString(R.string.redpayt));

        } else if (tabId == 1) {
            headerText.setText(getString(R.string.redpap));

        }
    }


}
