package app.promo;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Empty connection, only used to check whether Chrome's Custom Tabs
 * service can be bound.
 */
public final class ChromeServiceConnection extends CustomTabsServiceConnection {
    /**
     * Does nothing on connect or disconnect. The binding is released right after bindService
     * returns.
     */
    @Override
    public void onCustomTabsServiceConnected(
            ComponentName componentName,
            CustomTabsClient client
    ) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
