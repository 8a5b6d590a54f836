// Stand-in for the listener interface of Xiaomi's GetApps install-referrer library (not served), which
// the AppsFlyer SDK's classes implement; without its client class AppsFlyer skips that referrer.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
