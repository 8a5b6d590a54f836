package app.main;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Shows each animated value of a count in its text view; the kind only tells the callers apart.
 */
public final class CoinCounterUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;
    public final int kind;

    public CoinCounterUpdater(TextView textView, int kind) {
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Shows the string form of the animated value, so an Integer animator shows whole numbers.
        textView.setText(String.valueOf(animator.getAnimatedValue()));
    }
}
