/*
 * Opens the URL passed in the "gameType" extra in a full-screen WebView with JavaScript and DOM
 * storage enabled. A progress bar covers the load until the first page finishes. Back walks the
 * WebView history while the page differs from the first entry; otherwise a dialog asks to leave,
 * where Yes finishes and No dismisses. Load errors show both a toast and an alert.
 */
package com.synovik.diamondmaster.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.synovik.diamondmaster.R;

public class GameActivity extends AppCompatActivity {
    public WebView web;
    public String gameType;
    public ProgressBar progressBar;

    @Override
    public final void onBackPressed() {
        // Steps back only if history exists and the current URL differs from the original URL of
        // the first entry. For example, after loading A and following a link to B, Back returns to
        // A. Pressing Back again on A opens the leave dialog.
        if (web.canGoBack() && web.copyBackForwardList().getSize() > 0 && !web.getUrl().equals(web.copyBackForwardList().getItemAtIndex(0).getOriginalUrl())) {
            web.goBack();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(GameActivity.this);
            dialog.setMessage("Are you sure want to leave this Game?");
            dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.setNegativeButton(R.string.no, new DismissDialogListener());
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        Window w = getWindow();
        // Clearing translucency and drawing system bar backgrounds is needed for the status and
        // navigation bar colors below to take effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(GameActivity.this, R.color.colorPrimary));
        w.setNavigationBarColor(ContextCompat.getColor(GameActivity.this, R.color.colorPrimary));

        // This extra is used directly as the URL loaded at the end of onCreate.
        gameType = getIntent().getStringExtra("gameType");

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE); // Initially visible

        web = findViewById(R.id.webView);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Set WebViewClient to handle navigation within WebView and control ProgressBar
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing makes the bar visible again, so later navigations show no progress.
                progressBar.setVisibility(View.GONE); // Hide ProgressBar when page load finishes
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The same description appears twice, once in the toast and once in the alert,
                // whose OK button does nothing extra.
                String message = "Something Went Wrong! " + description;
                Toast.makeText(GameActivity.this, message, Toast.LENGTH_SHORT).show();
                new AlertDialog.Builder(GameActivity.this)
                        .setTitle("Error")
                        .setMessage(description)
                        .setPositiveButton("OK", new NoOpDialogListener())
                        .show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                view.loadUrl(url); // Let the WebView load the URL
                return true;
            }
        });

        web.loadUrl(gameType);
    }
}
