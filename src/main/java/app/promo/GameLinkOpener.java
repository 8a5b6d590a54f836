/*
 * Opens a promo game URL, read from the "spin_it_ad_pref" preferences, in a Custom Tab pinned to
 * one browser package. When that package can't be bound, or can't handle the intent, it opens the
 * URL in the in-app GameActivity instead. The bind to the Custom Tabs service only serves as a
 * presence probe and is undone at once, so no connection outlives the call.
 */
package app.promo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.synovik.diamondmaster.R;
import com.synovik.diamondmaster.activity.GameActivity;

/**
 * This class takes care of invoking Qureka or Mgl games on a button click
 * if chrome is not installed, it opens the game in GameActivity
 */
public final class GameLinkOpener {

    public static void launchGame(Context context, String gameType) {
        // Any gameType other than "Qureka" or "MGL" leaves the URL empty, and that empty string is
        // still parsed and opened below.
        String url = "";

        if ("Qureka".equals(gameType)) {
            SharedPreferences adPref = context.getSharedPreferences("spin_it_ad_pref", Context.MODE_PRIVATE);
            url = adPref.getString("QurekaID", "https://YOUR_PUBLISHER_ID.set.qureka.com/");

        } else if ("MGL".equals(gameType)) {
            SharedPreferences adPref = context.getSharedPreferences("spin_it_ad_pref", Context.MODE_PRIVATE);
            url = adPref.getString("MglID", "https://YOUR_PUBLISHER_ID.go.mglgamez.com/");
        }

        ChromeServiceConnection chromeConnection = new ChromeServiceConnection();
        // bindCustomTabsService returns true only when the package exposes a Custom Tabs service,
        // which is taken here as proof that the browser is installed.
        boolean isChromeInstalled = CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", chromeConnection);

        context.unbindService(chromeConnection);

        if (isChromeInstalled) {
            CustomTabsIntent.Builder customTabIntent = new CustomTabsIntent.Builder();
            customTabIntent.enableUrlBarHiding();

            // ORing with 0xff000000 forces full alpha, so 0x80123456 becomes 0xff123456. The
            // secondary toolbar colour keeps the resource's own alpha.
            int colorInt = ContextCompat.getColor(context, R.color.qureka_tab_color) | 0xff000000;
            customTabIntent.setToolbarColor(colorInt);

            // The navigation bar gets the same forced-opaque colour, so both bars match the
            // toolbar.
            colorInt = ContextCompat.getColor(context, R.color.qureka_tab_color) | 0xff000000;
            customTabIntent.setNavigationBarColor(colorInt);
            colorInt = ContextCompat.getColor(context, R.color.qureka_tab_color);

            customTabIntent.setSecondaryToolbarColor(colorInt);
            CustomTabsIntent customTabsIntent = customTabIntent.build();

            Uri contentUrl = Uri.parse(url);
            Intent intent = customTabsIntent.intent;
            intent.setData(contentUrl);
            intent.setPackage("com.android.chrome");
            try {
                Uri uri = Uri.parse(url);
                intent.setData(uri);

                // If the pinned package cannot start the intent, the catch falls back to
                // GameActivity just as the not-installed branch does. The extra is keyed
                // "gameType" but carries the URL.
                ContextCompat.startActivity(context, intent, null);
            } catch (ActivityNotFoundException e) {
                context.startActivity(
                        new Intent(context, GameActivity.class).putExtra("gameType", url)
                );

            }
        } else {
            context.startActivity(
                    new Intent(context, GameActivity.class).putExtra("gameType", url)
            );
        }

    }
}
