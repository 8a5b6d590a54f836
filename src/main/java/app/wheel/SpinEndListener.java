/*
 * Finishes a wheel spin: when the rotation animation ends, it passes the result to the activity
 * held in the wheel's listener payload, credits coins or diamonds, and shows a result dialog. The
 * payload's kind picks the path: kind 4 treats the activity as a BumperSpinner, whose slotCount
 * decides the prize, and any other kind treats it as a MainSpinner, whose selectedIndex decides
 * it. Both paths write totals through the static PrefsStore prefs and editor fields and raise the
 * static AdCounters tallies. Last, the wheel's LuckyWheel listener is marked not spinning and the
 * wheel's animation is cleared.
 */
package app.wheel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.synovik.diamondmaster.R;
import com.synovik.diamondmaster.Spinner.LuckyWheel;
import com.synovik.diamondmaster.Spinner.WheelView;
import com.synovik.diamondmaster.activity.BumperSpinner;
import com.synovik.diamondmaster.activity.MainSpinner;

import app.main.ButtonClickListener;
import app.main.CoinCounterUpdater;
import app.main.DialogButtonListener;

import app.promo.PrefsStore;

import callbacks.SpinPayload;

import initializers.ParticleParams;

import particles.ParticleEmitter;
import particles.ParticleEndListener;
import particles.ParticleUpdateListener;
import particles.ParticleView;

import app.ads.AdCounters;

/**
 * Set as the listener of the final decelerating rotation; only the end callback does work, and the
 * other three are empty.
 */
public final class SpinEndListener implements Animator.AnimatorListener {

    /**
     * Wheel whose wheelListener and rotationListener are read at animation end; either may be null
     * and is then skipped.
     */
    public final WheelView wheel;

    public SpinEndListener(WheelView wheelView) {
        this.wheel = wheelView;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        WheelView wheelView = this.wheel;
        SpinResultHandler spinResultHandler = wheelView.wheelListener;
        if (spinResultHandler != null) {
            // The handler must be a SpinPayload; any other implementation makes this cast throw
            // ClassCastException.
            SpinPayload spinPayload = (SpinPayload) spinResultHandler;
            // kind decides which activity type the cast below expects: 4 means the bumper wheel
            // and every other value falls to the main wheel branch, so a payload whose activity
            // has the other type fails its cast.
            switch (spinPayload.kind) {
                case 4:
                    BumperSpinner bumperSpinner = (BumperSpinner) spinPayload.activity;
                    int i;
                    // getClass() is called only for its side effect: a null activity throws here,
                    // before any preference is written.
                    bumperSpinner.getClass();
                    // Start value for the coin counter animation, read before the new total is
                    // stored.
                    int spinCount = PrefsStore.getSpinCount(bumperSpinner);
                    // On the bumper wheel only slotCount 4 pays coins, a flat 1000; 8 pays
                    // diamonds further down and any other value pays nothing.
                    if (bumperSpinner.slotCount == 4) {
                        i = 1000;
                    } else {
                        i = 0;
                    }
                    // PrefsStore.prefs and editor are shared static fields, so prefs is reassigned
                    // before each read and a fresh editor is taken before each write; every block
                    // below repeats this sequence for its own key.
                    PrefsStore.prefs = bumperSpinner.getSharedPreferences("spin_it_pref", 0);
                    // The in-memory AdCounters tally and the stored "numbs" value rise by the same
                    // amount; for example, a stored 250 with slotCount 4 becomes 1250, and apply()
                    // writes it asynchronously.
                    AdCounters.coin += i;
                    int i2 = PrefsStore.prefs.getInt("numbs", 0) + i;
                    PrefsStore.editor = PrefsStore.prefs.edit();
                    PrefsStore.editor.putInt("numbs", i2);
                    PrefsStore.editor.apply();
                    TextView textView = bumperSpinner.coinsText;
                    // Counts the coin text up from the earlier value to the new total over one
                    // second through CoinCounterUpdater.
                    ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{spinCount, i2});
                    ofInt.setDuration(1000);
                    ofInt.addUpdateListener(new CoinCounterUpdater(textView, 1));
                    ofInt.start();
                    // Every finished spin, won or lost, lowers the reward time value once, and the
                    // spin label then shows the updated number.
                    PrefsStore.decrementRewardTimeVar(bumperSpinner);
                    bumperSpinner.spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(bumperSpinner)));
                    if (bumperSpinner.slotCount == 4) {
                        // One-shot particle burst placed over the reward view
                        View imageView = (ImageView) bumperSpinner.findViewById(R.id.view);
                        ParticleEmitter particleEmitter = new ParticleEmitter(bumperSpinner);
                        // Particle sizes scale with dpScale, so the burst keeps the same physical
                        // size on screens of different density.
                        float dpScale = particleEmitter.dpScale;
                        particleEmitter.initializers.add(new ParticleParams(0.2f * dpScale, dpScale * 0.35f));
                        LinearInterpolator linearInterpolator = new LinearInterpolator();
                        int[] iArr = new int[2];
                        // Window coordinates of the view; subtracting the emitter's origin turns
                        // them into positions inside the emitter's parent, so a view at x 100 with
                        // origin x 40 gives 60.
                        imageView.getLocationInWindow(iArr);
                        // Each axis either pins emission to one edge or the centre, with min equal
                        // to max, or spans the whole view when no alignment matches; checks run
                        // left, right, then centre, so the first match wins.
                        if (ParticleEmitter.hasAlignment(Gravity.LEFT)) {
                            int i3 = iArr[0] - particleEmitter.origin[0];
                            particleEmitter.minX = i3;
                            particleEmitter.maxX = i3;
                        } else if (ParticleEmitter.hasAlignment(Gravity.RIGHT)) {
                            int i4 = iArr[0] + imageView.getWidth();
                            int[] iArr2 = particleEmitter.origin;
                            int i5 = i4 - iArr2[0];
                            particleEmitter.minX = i5;
                            particleEmitter.maxX = i5;
                        } else if (ParticleEmitter.hasAlignment(Gravity.CENTER_HORIZONTAL)) {
                            int width = iArr[0] + (imageView.getWidth() / 2);
                            int[] iArr3 = particleEmitter.origin;
                            int i6 = width - iArr3[0];
                            particleEmitter.minX = i6;
                            particleEmitter.maxX = i6;
                        } else {
                            // The default range covers the view's full width; x 100 and width 200
                            // with origin 0 gives 100 to 300.
                            particleEmitter.minX = iArr[0] - particleEmitter.origin[0];
                            particleEmitter.maxX = (iArr[0] + imageView.getWidth()) - particleEmitter.origin[0];
                        }
                        if (ParticleEmitter.hasAlignment(Gravity.TOP)) {
                            int i7 = iArr[1] - particleEmitter.origin[1];
                            particleEmitter.minY = i7;
                            particleEmitter.maxY = i7;
                        } else if (ParticleEmitter.hasAlignment(Gravity.BOTTOM)) {
                            int i8 = iArr[1] + imageView.getHeight();
                            int[] iArr4 = particleEmitter.origin;
                            int i9 = i8 - iArr4[1];
                            particleEmitter.minY = i9;
                            particleEmitter.maxY = i9;
                        } else if (ParticleEmitter.hasAlignment(Gravity.CENTER_VERTICAL)) {
                            int height = iArr[1] + (imageView.getHeight() / 2);
                            int[] iArr5 = particleEmitter.origin;
                            int i10 = height - iArr5[1];
                            particleEmitter.minY = i10;
                            particleEmitter.maxY = i10;
                        } else {
                            particleEmitter.minY = iArr[1] - particleEmitter.origin[1];
                            particleEmitter.maxY = (iArr[1] + imageView.getHeight()) - particleEmitter.origin[1];
                        }
                        // elapsed is reset and remaining set to the full duration before emitting,
                        // so the burst starts from time zero.
                        particleEmitter.elapsed = 0;
                        long j = particleEmitter.duration;
                        particleEmitter.remaining = j;
                        // Emits the whole burst at once: 100 particles, or maxParticles if that is
                        // smaller, each call passing 0.
                        for (int i11 = 0; i11 < 100 && i11 < particleEmitter.maxParticles; i11++) {
                            particleEmitter.emitParticle(0);
                        }
                        // The new ParticleView is added to the parent and shares the active
                        // particle list, so it draws exactly the particles emitted above.
                        particleEmitter.particleView = new ParticleView(particleEmitter.parent.getContext());
                        particleEmitter.parent.addView(particleEmitter.particleView);
                        particleEmitter.particleView.particles = particleEmitter.activeParticles;
                        // Runs linearly from 0 up to the duration in milliseconds over that same
                        // duration, so each animated value equals elapsed time; the update and end
                        // listeners both receive the emitter.
                        particleEmitter.animator = ValueAnimator.ofInt(new int[]{0, (int) j});
                        particleEmitter.animator.setDuration(j);
                        particleEmitter.animator.addUpdateListener(new ParticleUpdateListener(particleEmitter));
                        particleEmitter.animator.addListener(new ParticleEndListener(particleEmitter));
                        particleEmitter.animator.setInterpolator(linearInterpolator);
                        particleEmitter.animator.start();
                    } else if (bumperSpinner.slotCount == 8) {
                        PrefsStore.prefs = bumperSpinner.getSharedPreferences("spin_it_pref", 0);
                        PrefsStore.editor = PrefsStore.prefs.edit();
                        // The TrueJack flag is stored as true on each 8-slot win and is not
                        // cleared anywhere here.
                        PrefsStore.editor.putBoolean("TrueJack", true);
                        PrefsStore.editor.apply();
                        bumperSpinner.blueLayout.startAnimation(bumperSpinner.spinAnimation);
                        // The value from getDaysBlue is the animation start, and the stored
                        // "diasb" plus 2 is its end, so this read must come before the write.
                        int daysBlue2 = PrefsStore.getDaysBlue(bumperSpinner);
                        PrefsStore.prefs = bumperSpinner.getSharedPreferences("spin_it_pref", 0);
                        AdCounters.blue += 2;
                        int i12 = PrefsStore.prefs.getInt("diasb", 0) + 2;
                        PrefsStore.editor = PrefsStore.prefs.edit();
                        PrefsStore.editor.putInt("diasb", i12);
                        PrefsStore.editor.apply();
                        bumperSpinner.animateText(daysBlue2, i12, bumperSpinner.blueText);
                        bumperSpinner.redLayout.startAnimation(bumperSpinner.spinAnimation);
                        int daysRed = PrefsStore.getDaysRed(bumperSpinner);
                        PrefsStore.prefs = bumperSpinner.getSharedPreferences("spin_it_pref", 0);
                        AdCounters.red += 2;
                        int i13 = PrefsStore.prefs.getInt("diasr", 0) + 2;
                        PrefsStore.editor = PrefsStore.prefs.edit();
                        PrefsStore.editor.putInt("diasr", i13);
                        PrefsStore.editor.apply();
                        bumperSpinner.animateText(daysRed, i13, bumperSpinner.redText);
                        bumperSpinner.yellowLayout.startAnimation(bumperSpinner.spinAnimation);
                        int daysYellow = PrefsStore.getDaysYellow(bumperSpinner);
                        PrefsStore.prefs = bumperSpinner.getSharedPreferences("spin_it_pref", 0);
                        AdCounters.yellow += 2;
                        int i14 = PrefsStore.prefs.getInt("diasy", 0) + 2;
                        PrefsStore.editor = PrefsStore.prefs.edit();
                        PrefsStore.editor.putInt("diasy", i14);
                        PrefsStore.editor.apply();
                        bumperSpinner.animateText(daysYellow, i14, bumperSpinner.yellowText);
                        bumperSpinner.greenLayout.startAnimation(bumperSpinner.spinAnimation);
                        int daysGreen = PrefsStore.getDaysGreen(bumperSpinner);
                        PrefsStore.prefs = bumperSpinner.getSharedPreferences("spin_it_pref", 0);
                        AdCounters.green += 2;
                        int i15 = PrefsStore.prefs.getInt("diasg", 0) + 2;
                        PrefsStore.editor = PrefsStore.prefs.edit();
                        PrefsStore.editor.putInt("diasg", i15);
                        PrefsStore.editor.apply();
                        bumperSpinner.animateText(daysGreen, i15, bumperSpinner.greenText);
                    }
                    // Result dialog built for every outcome; its title, text and image follow
                    // slotCount the same way the prize above does.
                    Dialog dialog = new Dialog(bumperSpinner);
                    dialog.setContentView(R.layout.congo_dialog);
                    // Not cancelable, so the back key and outside taps leave it open; the ok
                    // button listener is attached below.
                    dialog.setCancelable(false);
                    ImageView imageView2 = (ImageView) dialog.findViewById(R.id.win_img);
                    TextView textView2 = (TextView) dialog.findViewById(R.id.congo_title);
                    TextView textView3 = (TextView) dialog.findViewById(R.id.congo_description);
                    if (bumperSpinner.slotCount == 4) {
                        textView2.setText(bumperSpinner.getResources().getString(R.string.congrats));
                        textView3.setText(bumperSpinner.getResources().getString(R.string.won_bumper_coin));
                    } else if (bumperSpinner.slotCount == 8) {
                        textView2.setText(bumperSpinner.getResources().getString(R.string.congrats));
                        textView3.setText(bumperSpinner.getResources().getString(R.string.won_bumper_diamond));
                    } else {
                        imageView2.setVisibility(View.GONE);
                        textView2.setText(bumperSpinner.getResources().getString(R.string.oops));
                        textView3.setText(bumperSpinner.getResources().getString(R.string.better_luck));
                    }
                    // The bumper path wires DialogButtonListener with code 0, while the main path
                    // uses ButtonClickListener with code 1.
                    dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogButtonListener(bumperSpinner, dialog, 0));
                    dialog.show();
                    // The window background is set after show(); a transparent background leaves
                    // only the layout's own drawing visible, without the default dialog frame.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    break;
                default:
                    // Every kind other than 4 lands here and casts the activity to MainSpinner.
                    MainSpinner mainSpinner = (MainSpinner) spinPayload.activity;
                    mainSpinner.getClass();
                    int spinCount2 = PrefsStore.getSpinCount(mainSpinner);
                    int reward;
                    // selectedIndex 1 to 8 maps to a coin reward, and any other index gives 0; the
                    // same table appears again as strings in the dialog text below, so both must
                    // change together.
                    if (mainSpinner.selectedIndex == 1) {
                        reward = 60;
                    } else if (mainSpinner.selectedIndex == 2) {
                        reward = 10;
                    } else if (mainSpinner.selectedIndex == 3) {
                        reward = 8;
                    } else if (mainSpinner.selectedIndex == 4) {
                        reward = 100;
                    } else if (mainSpinner.selectedIndex == 5) {
                        reward = 6;
                    } else if (mainSpinner.selectedIndex == 6) {
                        reward = 40;
                    } else if (mainSpinner.selectedIndex == 7) {
                        reward = 80;
                    } else if (mainSpinner.selectedIndex == 8) {
                        reward = 4;
                    } else {
                        reward = 0;
                    }
                    // Same prefs and editor sequence as the bumper path; for example, a stored 500
                    // with index 4 becomes 600, both in "numbs" and in AdCounters.coin.
                    PrefsStore.prefs = mainSpinner.getSharedPreferences("spin_it_pref", 0);
                    AdCounters.coin += reward;
                    int i17 = PrefsStore.prefs.getInt("numbs", 0) + reward;
                    PrefsStore.editor = PrefsStore.prefs.edit();
                    PrefsStore.editor.putInt("numbs", i17);
                    PrefsStore.editor.apply();
                    TextView textView4 = mainSpinner.numberText;
                    ValueAnimator ofInt2 = ValueAnimator.ofInt(new int[]{spinCount2, i17});
                    ofInt2.setDuration(1000);
                    ofInt2.addUpdateListener(new CoinCounterUpdater(textView4, 2));
                    ofInt2.start();
                    // Same once-per-spin decrement and label refresh as the bumper path.
                    PrefsStore.decrementRewardTimeVar(mainSpinner);
                    mainSpinner.spinCountText.setText(String.valueOf(PrefsStore.getRewardTimeVar(mainSpinner)));
                    // Indices pair onto colours: 1 and 5 blue, 2 and 6 red, 3 and 7 yellow, 4 and
                    // 8 green. Java evaluates arguments left to right, so the old count is read
                    // before incrementDayCount runs and returns the end value for the label
                    // animation.
                    if (mainSpinner.selectedIndex == 1 || mainSpinner.selectedIndex == 5) {
                        mainSpinner.blueDiamondLayout.startAnimation(mainSpinner.twinkleAnimation);
                        mainSpinner.animateTextCount(PrefsStore.getDaysBlue(mainSpinner), PrefsStore.incrementDayCount(mainSpinner.selectedIndex, mainSpinner), mainSpinner.blueDiamondText);
                    } else if (mainSpinner.selectedIndex == 2 || mainSpinner.selectedIndex == 6) {
                        mainSpinner.redDiamondLayout.startAnimation(mainSpinner.twinkleAnimation);
                        mainSpinner.animateTextCount(PrefsStore.getDaysRed(mainSpinner), PrefsStore.incrementDayCount(mainSpinner.selectedIndex, mainSpinner), mainSpinner.redDiamondText);
                    } else if (mainSpinner.selectedIndex == 3 || mainSpinner.selectedIndex == 7) {
                        mainSpinner.yellowDiamondLayout.startAnimation(mainSpinner.twinkleAnimation);
                        mainSpinner.animateTextCount(PrefsStore.getDaysYellow(mainSpinner), PrefsStore.incrementDayCount(mainSpinner.selectedIndex, mainSpinner), mainSpinner.yellowDiamondText);
                    } else if (mainSpinner.selectedIndex == 4 || mainSpinner.selectedIndex == 8) {
                        mainSpinner.greenDiamondLayout.startAnimation(mainSpinner.twinkleAnimation);
                        mainSpinner.animateTextCount(PrefsStore.getDaysGreen(mainSpinner), PrefsStore.incrementDayCount(mainSpinner.selectedIndex, mainSpinner), mainSpinner.greenDiamondText);
                    }
                    Dialog dialog2 = new Dialog(mainSpinner);
                    dialog2.setContentView(R.layout.congo_dialog);
                    dialog2.setCancelable(false);
                    TextView textView5 = (TextView) dialog2.findViewById(R.id.congo_title);
                    TextView textView6 = (TextView) dialog2.findViewById(R.id.congo_description);
                    textView5.setText(mainSpinner.getResources().getString(R.string.congrats));
                    // Builds, for example, "You won 100 Coins" for index 4.
                    textView6.setText(new StringBuilder("You won ").append(mainSpinner.selectedIndex == 1 ? "60" : mainSpinner.selectedIndex == 2 ? "10" : mainSpinner.selectedIndex == 3 ? "8" : mainSpinner.selectedIndex == 4 ? "100" : mainSpinner.selectedIndex == 5 ? "6" : mainSpinner.selectedIndex == 6 ? "40" : mainSpinner.selectedIndex == 7 ? "80" : mainSpinner.selectedIndex == 8 ? "4" : "").append(" Coins").toString());
                    dialog2.findViewById(R.id.ok_btn).setOnClickListener(new ButtonClickListener(mainSpinner, dialog2, 1));
                    dialog2.show();
                    dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    break;
            }
        }
        // Runs whether or not a result handler was set; the rotation listener, if present, is cast
        // to LuckyWheel and its spinning flag is cleared.
        RotationListener rotationListener = wheelView.rotationListener;
        if (rotationListener != null) {
            ((LuckyWheel) rotationListener).spinning = false;
        }
        // Drops any view animation left on the wheel; the rotation value the property animator
        // reached stays applied.
        wheelView.clearAnimation();
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
