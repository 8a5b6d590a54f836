package app.promo;

import android.content.ComponentName;

import i.f_2$a;

/**
 * Empty connection, only used to check whether Chrome's Custom Tabs
 * service can be bound.
 */
public final class ChromeServiceConnection extends i.f_2 {
    /**
     * Does nothing on connect or disconnect. The binding is released right after bindService
     * returns.
     */
    @Override
    public void a(
            ComponentName componentName,
            f_2$a client
    ) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
