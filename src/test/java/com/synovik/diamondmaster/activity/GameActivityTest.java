/*
 * Covers GameActivity, which loads the URL passed in the "gameType" extra into its WebView. The
 * tests call the WebView client's callbacks through Robolectric's shadow. They check back
 * navigation through history, the progress bar, the leave dialog, and how load errors are
 * reported.
 */
package com.synovik.diamondmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.synovik.diamondmaster.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends AppTestSupport {

    /**
     * setup() takes the activity through create, start and resume, so the URL from the extra has
     * been loaded before the test reads it.
     */
    private GameActivity open(String url) {
        Intent intent = new Intent(context, GameActivity.class).putExtra("gameType", url);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheGameAndGoesBackThroughItsHistoryBeforeAskingToLeave() {
        GameActivity activity = open("https://games.example/start");
        ShadowWebView web = shadowOf(activity.web);
        assertEquals("https://games.example/start", web.getLastLoadedUrl());

        // Pushing two history entries lets the WebView go back, so the back press must call goBack
        // once rather than ask to leave.
        web.getWebViewClient().shouldOverrideUrlLoading(activity.web, "https://games.example/level2");
        web.pushEntryToHistory("https://games.example/start");
        web.pushEntryToHistory("https://games.example/level2");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());

        // A finished page hides the progress bar. Clearing the history then leaves nothing to go
        // back to, so the next back press opens the leave dialog.
        web.getWebViewClient().onPageFinished(activity.web, "https://games.example/start");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        activity.web.clearHistory();
        activity.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to leave this Game?", ((TextView) leave.findViewById(android.R.id.message)).getText().toString());
        // idle() runs the click's effect, after which the activity is finishing.
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadErrorIsReportedByToastAndDialog() {
        GameActivity activity = open("https://games.example/start");
        shadowOf(activity.web).getWebViewClient().onReceivedError(activity.web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://games.example/start");
        // The toast puts "Something Went Wrong! " before the error description, while the dialog
        // shows the description alone.
        assertEquals("Something Went Wrong! net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
    }
}
