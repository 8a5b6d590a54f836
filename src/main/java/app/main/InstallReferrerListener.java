/*
 * Records the install referrer URL once the Play install-referrer service has connected. On
 * response code 0 it reads the URL and pushes it under InstReferrer in the realtime database. It
 * then sets the "instSource" preference. The connection is closed after every response code.
 */
package app.main;

import android.content.Context;
import android.os.RemoteException;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.FirebaseDatabase;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.synovik.diamondmaster.activity.LoginActivity;

import java.util.HashMap;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final LoginActivity activity;
    /**
     * This client's connection is the one this listener reads from and then closes.
     */
    public final InstallReferrerClient client;

    public  InstallReferrerListener(LoginActivity activity, InstallReferrerClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        Context context = this.activity;
        InstallReferrerClient referrerClient = this.client;
        // 0 is the OK response code; any other code skips the read and goes straight to closing
        // the connection.
        if (responseCode == 0) {
            try {
                // A RemoteException from the service is caught below; in that case nothing is
                // written and "instSource" stays unset.
                String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
                HashMap<String, String> values = new HashMap<>();
                values.put("ReferrerUrl", referrerUrl);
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
                    app.checkNotDeleted();
                    databaseUrl = "https://" + projectId + "-default-rtdb.firebaseio.com";
                }
                FirebaseDatabase.getInstance(app, databaseUrl).getReference().child("InstReferrer").push().updateChildren(values);

                // The flag is set only after the push has been issued, and it is saved
                // asynchronously by apply.
                context.getSharedPreferences("spin_it_ad_pref", 0).edit().putBoolean("instSource", true).apply();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The connection is ended whatever the service answered.
        referrerClient.endConnection();
    }

    /**
     * A disconnect is ignored, and no reconnection is attempted.
     */
    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }
}
