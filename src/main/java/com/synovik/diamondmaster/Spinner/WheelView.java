package com.synovik.diamondmaster.Spinner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import model.WheelItem;

import java.util.List;

import app.wheel.RotationListener;
import app.wheel.SpinResultHandler;

/**
 * Draws the items as equal pie slices, with two bitmaps per slice. Items must be set before the
 * first draw.
 */
public class WheelView extends View {

    public List<WheelItem> items;
    public int backgroundColor;
    public Paint fillPaint, textPaint;
    public int padding;
    public int radius;
    public int wheelSize;
    public RectF wheelBounds = new RectF();
    public RotationListener rotationListener;
    public SpinResultHandler wheelListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw the background behind the wheel elements
        Paint wheelBackgroundPaint = new Paint();
            wheelBackgroundPaint.setAntiAlias(true);
            wheelBackgroundPaint.setDither(true);
            wheelBackgroundPaint.setColor(backgroundColor);
        // Centred at (radius, radius) because onMeasure makes the view square. This disc fills the
        // whole view, while the slices sit inside the padding.
        canvas.drawCircle(radius, radius, radius, wheelBackgroundPaint);


        // paint for the colored arcs (pieces of pie)
        fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);

        // paint for text
        textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setTextSize(30);

        // Slices fill the square inset by padding. For example, width 600 and padding 5 give
        // bounds 5..595, centred at 300.
        wheelBounds = new RectF(padding, padding, padding + wheelSize, padding + wheelSize);

        // Needs at least one item: with none, the integer division wheelSize / items.size() in the
        // loop throws ArithmeticException. Eight items give 45 degrees each.
        float arcPercentDegrees = 360F / items.size();
        float start = 0;
        // Slice i spans [i*arc, (i+1)*arc). Its first image is a wheelSize/n square centred
        // (wheelSize/2)/2.2 from the middle along the slice bisector. The second is
        // 1.3*wheelSize/n wide, centred wheelSize/2.6 out. With wheelSize 590 and 8 items, that is
        // 73 px at 134 px, and about 96 px at 227 px.
        for (int i = 0; i < items.size(); i++) {

            // set arc color
            int wheelItemColor = items.get(i).color;
            fillPaint.setColor(wheelItemColor);
            // With useCenter true the arc is closed into a wedge. Angle 0 is at three o'clock and
            // angles grow clockwise, so slice 0 lies just below the right horizontal.
            canvas.drawArc(wheelBounds, start, arcPercentDegrees, true, fillPaint);


            // draw the image
            Bitmap bitmap = items.get(i).bitmap;

                // size of the image
                int imageHeight = wheelSize / items.size();

                // angle in radians of the middle of the wheel item
                float middle = (float) ((360F / items.size() / 2F + start) * Math.PI / 180);

                // will place the x-center coordinate of the image
                int x = (int) (radius + ((wheelSize / 2) / iconsDistanceFromCenter)
                        * Math.cos(middle));
                // will place the y-center coordinate of the image
                int y = (int) (radius + ((wheelSize / 2) / iconsDistanceFromCenter)
                        * Math.sin(middle));

                // will place the rectangle that holds the image
                Rect rect = new Rect(x - (imageHeight / 2),
                        y - (imageHeight / 2), x + (imageHeight / 2),
                        y + (imageHeight / 2));

                // no rotation is applied to the image
                Matrix rotateMatrix = new Matrix();
                // A 0-degree rotation keeps every image upright whatever the slice angle; the
                // target rect in drawBitmap does the scaling.
                rotateMatrix.postRotate(0);

                // build the bitmap
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), rotateMatrix, true);

            // make sure the image is scaled to match the rectangle
            canvas.drawBitmap(scaledBitmap, null, rect, null);

            // ///////////////////////////////////////////////////////////////
            // draw the second image, further from the center
                Bitmap bitmap1 = items.get(i).bitmap1;

                // size of the second image
                float textHeight = (float) (wheelSize * 1.3 / items.size());

                // angle in radians of the middle of the wheel item
                float middle1 = (float) ((360.0F / items.size() / 2.0F + start) * Math.PI / 180);

                // will place the x-center coordinate of the second image
                int x1 = (int) (radius + ((wheelSize / 1.3) / 2)
                        * Math.cos(middle1));
                // will place the y-center coordinate of the second image
                int y1 = (int) (radius + ((wheelSize / 1.3) / 2)
                        * Math.sin(middle1));

                // will place the rectangle that holds the second image
                RectF rect1 = new RectF(x1 - (textHeight / 2F),
                        y1 - (textHeight / 2F), x1 + (textHeight / 2F),
                        y1 + (textHeight / 2F));

                // make sure the second image is scaled to match the rectangle
            canvas.drawBitmap(bitmap1, null, rect1, null);

            // update the start angle
            start += arcPercentDegrees;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is forced square to the smaller measured side. A left padding of 0 falls back
        // to 5 px. Radius is half the full width, padding included. For example, 600x800 gives
        // 600, wheelSize 590 and radius 300.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // account for padding
        padding = getPaddingLeft() == 0 ? 5 : getPaddingLeft();
        wheelSize = width - padding * 2;
        radius = width / 2;

        setMeasuredDimension(width, width);
    }

    /**
     * Divisor applied to half the wheel size to place the first image on each slice.
     */
    private final static double iconsDistanceFromCenter = 2.2;

    public void setOnRotationListener(RotationListener listener) {
        rotationListener = listener;
    }

    public void setWheelListener(SpinResultHandler listener) {
        wheelListener = listener;
    }

    // properties setup
    public void setItemsImagePadding(int padding) {
        invalidate();
    }

    public void setWheelBackgoundWheel(int wheelBackgoundWheelColor) {
        backgroundColor = wheelBackgoundWheelColor;
        // Redraws so the next onDraw paints the disc in the new colour.
        invalidate();
    }
}
