/*
 * Starts LoginActivity in Robolectric and drains the main looper so posted work runs. It then
 * prints the class name and an indented outline of the visible view tree to standard output.
 * Nothing is asserted.
 */
package com.synovik.diamondmaster;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovik.diamondmaster.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher screen in Robolectric on the seed data and prints what it shows
 * (README: the start command). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestSupport {
    @Test
    public void start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view returns before the recursion, so its whole subtree is left out
        // of the outline.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only views with an id or text get a line; for example, a TextView with id title showing
        // Hi prints as TextView #title "Hi". Children are visited either way, each level indented
        // two more spaces.
        if (!name.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + name + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
