/*
 * Reads the stored user id from the spin_it_pref preferences, and checks whether the device has a
 * connected active network.
 */
package app.promo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class UserIdHelper {
    /**
     * The signed-in user's id, as saveUserProfile stored it; empty before the first sign-in.
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE).getString("uid", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, and that counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
