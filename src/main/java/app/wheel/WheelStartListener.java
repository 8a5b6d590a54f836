/*
 * Launches the main spin when a preceding animation ends: it computes a landing angle for the
 * chosen slot, rotates the wheel there with 15 extra turns over nine decelerating seconds, and
 * attaches SpinEndListener to handle the result.
 */
package app.wheel;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.synovik.diamondmaster.Spinner.WheelView;

public final class WheelStartListener implements Animator.AnimatorListener {

    public final WheelView wheel;
    public final int slot;

    public WheelStartListener(WheelView wheelView, int i) {
        this.wheel = wheelView;
        this.slot = i;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        WheelView wheelView = this.wheel;
        // Target angle for the slot's centre, using whole-degree slice widths
        float size = 270.0f - 360 / wheelView.items.size() * this.slot + 360 / wheelView.items.size() / 2;
        ViewPropertyAnimator duration = wheelView.animate().setInterpolator(new DecelerateInterpolator()).setDuration(9000);
        // 5400 degrees adds 15 full turns; for 8 items and slot 2, 270 - 90 + 22 gives 202, so the
        // wheel rotates to 5602.
        duration.rotation(size + 5400.0f);
        duration.setListener(new SpinEndListener(wheelView)).start();
        wheelView.clearAnimation();
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
