/*
 * Gives a touched view focus if it lacks it; returning false leaves the touch to normal handling.
 */
package app.handlers;

import android.view.MotionEvent;
import android.view.View;

public final class FocusOnTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.hasFocus()) {
            v.requestFocus();
            return false;
        }
        return false;
    }
}
