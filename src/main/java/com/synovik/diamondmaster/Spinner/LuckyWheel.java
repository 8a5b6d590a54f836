/*
 * Wraps a WheelView and an arrow image in one frame, styles them from XML attributes, and turns a
 * swipe into a spin. setTarget must first supply a slot of zero or more; until then, and whenever
 * spinning is true, onTouch lets touches pass through. A qualifying swipe calls spinTo, which
 * zeroes the wheel's rotation and hands the slot to a WheelStartListener. The result handler given
 * to setLuckyWheelReachTheTarget is stored on the WheelView.
 */
package com.synovik.diamondmaster.Spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.synovik.diamondmaster.R;

import shared.StyleableAttrs;

import app.wheel.RotationListener;
import app.wheel.SpinResultHandler;
import app.wheel.WheelStartListener;

public class LuckyWheel extends FrameLayout implements View.OnTouchListener,
        RotationListener {

    public ImageView arrowImage;
    public int target = -1;
    public WheelView wheelView;
    public boolean spinning = false;
    public float touchDownX, touchDownY, touchUpX, deltaX, deltaY;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.lucky_wheel_layout, this);
        this.setOnTouchListener(this);

        wheelView = (WheelView) findViewById(R.id.wv_main_wheel);
        wheelView.setOnRotationListener(this);

        arrowImage = (ImageView) findViewById(R.id.iv_arrow);

        // If reading or applying an attribute throws, the trace is printed and the later settings
        // are skipped, but recycle below still runs.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.LUCKY_WHEEL, 0, 0);
        try {
            // styleable indices: 0 arrow image, 1 wheel color, 2 elements padding
            int wheelColor = a.getColor(1, Color.GREEN);
            int arrowImg = a.getResourceId(0, R.drawable.arrow);
            int padding = a.getDimensionPixelSize(2, 0);

            wheelView.setWheelBackgoundWheel(wheelColor);
            wheelView.setItemsImagePadding(padding);
            arrowImage.setImageResource(arrowImg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        a.recycle();
    }

    public final void spinTo(int slot) {
        spinning = true;
        // A zero duration snaps the wheel back to angle 0, and the WheelStartListener set as this
        // animation's listener receives the slot.
        wheelView.animate().setDuration(0).rotation(0).setListener(new WheelStartListener(wheelView, slot));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (target < 0 || spinning)
            return false;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                final float touchUpY = event.getY();

                deltaX = touchUpX - touchDownX;
                deltaY = touchUpY - touchDownY;

                // The larger axis decides the swipe, and only leftward or downward moves of more
                // than 100 pixels spin. Example: down at (500,300) and up at (350,320) give deltaX
                // -150 and deltaY 20, a left swipe, so it spins. Up at (510,250) is an upward
                // swipe and does nothing.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (deltaX < 0 && Math.abs(deltaX) > 100) {
                        spinTo(target);
                    }
                } else {
                    if (deltaY > 0 && Math.abs(deltaY) > 100) {
                        spinTo(target);
                    }
                }
                break;
        }

        // Consuming ACTION_DOWN keeps the rest of the gesture, including ACTION_UP, coming to this
        // listener.
        return true;
    }

    public void setLuckyWheelReachTheTarget(SpinResultHandler LuckyWheelReachTheTarget) {
        wheelView.setWheelListener(LuckyWheelReachTheTarget);
    }

    public void setTarget(int target) {
        this.target = target;
    }


}
