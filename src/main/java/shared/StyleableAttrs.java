package shared;

import com.synovik.diamondmaster.R;

/**
 * Holds the same array as R.styleable.LuckyWheel, so a write here changes both.
 */
public final class StyleableAttrs {
    /**
     * The LuckyWheel attributes, in this order: 0 arrow image, 1 wheel colour, 2 elements padding.
     */
    public static final int[] LUCKY_WHEEL = R.styleable.LuckyWheel;
}
