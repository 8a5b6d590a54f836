package model;

import android.graphics.Bitmap;

/**
 * One strip of the wheel: its colour, the image near the centre and the one near the rim.
 */
public class WheelItem {
    public final int color;
    public final Bitmap bitmap;
    public final Bitmap bitmap1;

    /**
     * Bitmaps are kept as passed, not copied or null-checked.
     */
    public WheelItem(int color, Bitmap bitmap, Bitmap bitmap1) {
        this.color = color;
        this.bitmap = bitmap;
        this.bitmap1 = bitmap1;
    }
}
