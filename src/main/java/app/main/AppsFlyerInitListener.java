/*
 * Starts the AppsFlyer SDK with a developer key read from a database snapshot, and records the
 * install's attribution once. The snapshot's DevKey child supplies the key; without it the SDK is
 * never initialized. The inline conversion listener turns the attribution map into strings. On a
 * first launch it writes that map once, under AppFlyerConversions/v26/Organic or NonOrganic. The
 * "SourceFetched" flag in the "spin_it_ad_pref" preferences makes the write happen at most once
 * per install, across app runs.
 */
package app.main;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.synovik.diamondmaster.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class AppsFlyerInitListener implements ValueEventListener {
    public final LoginActivity activity;


    public AppsFlyerInitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // getValue yields null when the DevKey child is absent or not a string; the check before
        // init then skips the SDK entirely.
        String devKey = snapshot.child("DevKey").getValue(String.class);
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public final void onConversionDataSuccess(Map<String, Object> data) {
                for (String key : data.keySet()) {
                    Objects.toString(data.get(key));
                }

                // String.valueOf turns null values into the text "null", so the written map never
                // holds nulls; for example {af_status=Organic, is_first_launch=true} becomes
                // {"af_status":"Organic","is_first_launch":"true"}.
                HashMap<String, String> values = new HashMap<>();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    values.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                Object status = data.get("af_status");
                // A missing af_status throws NullPointerException here and ends the callback
                // before anything is written or flagged.
                Objects.requireNonNull(status);
                String afStatus = status.toString();
                Object firstLaunch = data.get("is_first_launch");
                Objects.requireNonNull(firstLaunch);
                // The value is compared by its text form, so both a Boolean true and the string
                // "true" pass; any other value skips the report.
                if (firstLaunch.toString().equals("true")) {
                    // Report the install source only once
                    if (!AppsFlyerInitListener.this.activity.getSharedPreferences("spin_it_ad_pref", 0).getBoolean("SourceFetched", false)) {
                        // The flag is set before the database write is issued, so a failed write
                        // is not retried on a later first-launch callback.
                        AppsFlyerInitListener.this.activity.getSharedPreferences("spin_it_ad_pref", 0).edit().putBoolean("SourceFetched", true).apply();
                        // Only the exact text "Organic" goes to the Organic node; every other
                        // status, including a different letter case, is filed under NonOrganic.
                        if (afStatus.equals("Organic")) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            app.checkNotDeleted();
                            FirebaseOptions options = app.options;
                            String databaseUrl = options.databaseUrl;
                            if (databaseUrl == null) {
                                app.checkNotDeleted();
                                String projectId = options.projectId;
                                if (projectId == null) {
                                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                                }
                                databaseUrl = "https://" + projectId + "-default-rtdb.firebaseio.com";
                            }
                            // push() creates a new unique child key, so each report becomes a
                            // separate record whose fields are the map's entries.
                            FirebaseDatabase.getInstance(app, databaseUrl).getReference().child("AppFlyerConversions").child("v26").child("Organic").push().updateChildren(values);
                        } else {
                            FirebaseApp app = FirebaseApp.getInstance();
                            app.checkNotDeleted();
                            FirebaseOptions options = app.options;
                            String databaseUrl = options.databaseUrl;
                            if (databaseUrl == null) {
                                app.checkNotDeleted();
                                String projectId = options.projectId;
                                if (projectId == null) {
                                    throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
                                }
                                databaseUrl = "https://" + projectId + "-default-rtdb.firebaseio.com";
                            }
                            FirebaseDatabase.getInstance(app, databaseUrl).getReference().child("AppFlyerConversions").child("v26").child("NonOrganic").push().updateChildren(values);
                        }
                    }
                }

            }

            @Override
            public final void onAppOpenAttribution(Map<String, String> data) {
            }

            @Override
            public final void onAttributionFailure(String message) {
            }

            @Override
            public final void onConversionDataFail(String message) {
            }
        };
        if (devKey != null) {
            // init must come before start; both use the login activity as the context.
            instance.init(devKey, conversionListener, this.activity);
            instance.start(this.activity);
        }

    }

    /**
     * A cancelled read leaves the SDK uninitialized and nothing is reported.
     */
    @Override
    public final void onCancelled(DatabaseError error) {
    }
}
