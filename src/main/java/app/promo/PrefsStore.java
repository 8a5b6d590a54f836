/*
 * Static helpers over two preference files. "spin_it_ad_pref" holds ad configuration: unit ids,
 * game URLs and the "1ShowOnlyQureka" flag. "spin_it_pref" holds the user's progress: profile,
 * spin count, four colour day counters and the reward timer. Most methods reload prefs, and create
 * a new editor, into the shared static fields before reading or writing, so those fields only
 * reflect the latest call. Writes use apply, which updates memory at once and writes to disk in
 * the background.
 */
package app.promo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.synovik.diamondmaster.activity.LoginActivity;
import com.synovik.diamondmaster.activity.MainSpinner;
import com.synovik.diamondmaster.activity.RedActivity;

import app.ads.AdCounters;

public final class PrefsStore {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences.Editor cachedEditor;
    public static String pendingKey;
    public static String pendingValue;

    /**
     * Returns the stored interstitial ad unit id, or a placeholder string when none has been
     * saved.
     */
    public static String getInterstitialId(Context context) {
        return context.getSharedPreferences("spin_it_ad_pref", Context.MODE_PRIVATE)
                .getString("AppLovin_Inter", "YOUR_APPLOVIN_INTER_AD_UNIT_ID");
    }

    public static String getNativeId(Context context) {
        return context.getSharedPreferences("spin_it_ad_pref", Context.MODE_PRIVATE)
                .getString("AppLovin_Native", "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID");
    }

    /**
     * Days cycle through four colours with a period of four: 1 and 5 are blue, 2 and 6 red, 3 and
     * 7 yellow, 4 and 8 green. Each matching day bumps both the in-memory AdCounters field and the
     * persisted counter, and returns the new stored value. For example, with a stored "diasb" of 2
     * and day 5, it writes and returns 3. Any other day, such as 0 or 9, writes nothing and
     * returns 1.
     */
    public static int incrementDayCount(int currentDay, MainSpinner activity) {
        int result = 1;
        if (currentDay == 1 || currentDay == 5) {
            prefs = activity.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
            AdCounters.blue += 1;
            result = prefs.getInt("diasb", 0) + 1;
            editor = prefs.edit();
            editor.putInt("diasb", result);
            editor.apply();
        } else if (currentDay == 2 || currentDay == 6) {
            prefs  = activity.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
            AdCounters.red += 1;
            result = prefs.getInt("diasr", 0) + 1;
            editor = prefs.edit();
            editor.putInt("diasr", result);
            editor.apply();
        } else if (currentDay == 3 || currentDay == 7) {
            prefs  = activity.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
            AdCounters.yellow += 1;
            result = prefs.getInt("diasy", 0) + 1;
            editor = prefs.edit();
            editor.putInt("diasy", result);
            editor.apply();
        } else if (currentDay == 4 || currentDay == 8) {
            prefs  = activity.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
            AdCounters.green += 1;
            result = prefs.getInt("diasg", 0) + 1;
            editor = prefs.edit();
            editor.putInt("diasg", result);
            editor.apply();
        }
        return result;
    }

    /**
     * Overwrites all four colour counters in one edit, replacing the stored values rather than
     * adding to them.
     */
    public static void saveDayCounts(RedActivity activity, int blue, int red, int yellow, int green) {
        prefs = activity.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("diasb", blue);
        editor.putInt("diasr", red);
        editor.putInt("diasy", yellow);
        editor.putInt("diasg", green);
        editor.apply();
    }

    /**
     * Each counter getter returns 0 for a key that was never written.
     */
    public static int getDaysBlue(Context context) {
        prefs = context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        return prefs.getInt("diasb", 0);
    }

    public static int getDaysGreen(Context context) {
        prefs = context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        return prefs.getInt("diasg", 0);
    }

    public static int getDaysRed(Context context) {
        prefs = context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        return prefs.getInt("diasr", 0);
    }

    public static int getDaysYellow(Context context) {
        prefs = context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        return prefs.getInt("diasy", 0);
    }

    public static int getRewardTimeVar(Context context) {
        prefs = context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        return prefs.getInt("RewardTimeVar", 0);
    }

    /**
     * Restarts the countdown by copying the configured "RewardTime" total into the working
     * "RewardTimeVar". If no total has been saved, the countdown becomes 0.
     */
    public static void resetRewardTimeVar(Context context) {
        prefs = context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("RewardTimeVar", prefs.getInt("RewardTime", 0));
        editor.apply();
    }

    /**
     * Counts down with a floor of zero: 3 becomes 2, while 0 stays 0 and is still written back.
     */
    public static void decrementRewardTimeVar(AppCompatActivity activity) {
        prefs = activity.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        int count = prefs.getInt("RewardTimeVar", 0);
        if (count > 0) {
            count--;
        }
        editor = prefs.edit();
        editor.putInt("RewardTimeVar", count);
        editor.apply();
    }

    /**
     * When this is false, including when the flag was never stored, InterstitialLauncher tries the
     * MAX ad before falling back to the promo dialog.
     */
    public static boolean isOnlyQurekaShown(Context context) {
        return context.getSharedPreferences("spin_it_ad_pref", Context.MODE_PRIVATE)
                .getBoolean("1ShowOnlyQureka", false);
    }

    public static int getSpinCount(Context context) {
        prefs = context.getSharedPreferences("spin_it_pref", Context.MODE_PRIVATE);
        return prefs.getInt("numbs", 0);
    }

    /**
     * Mode 0 is the value of Context.MODE_PRIVATE, so this uses the same file as the other
     * methods.
     */
    public static void saveRewardTime(int value, LoginActivity activity) {
        prefs = activity.getSharedPreferences("spin_it_pref", 0);
        editor = prefs.edit();
        editor.putInt("RewardTime", value);
        editor.apply();
    }

    /**
     * Writes the whole profile and all counters in one edit and sets "login_new" to true. A single
     * apply makes all of them land together.
     */
    public static void saveUserProfile(LoginActivity activity, String uid, String name, String email,
                                        String photoUrl, int spins, int dayBlue, int dayRed, int dayYellow, int dayGreen) {
        prefs = activity.getSharedPreferences("spin_it_pref", 0);
        editor = prefs.edit();
        editor.putString("uid", uid);
        editor.putString("name", name);
        editor.putString("email", email);
        editor.putString("photoUrl", photoUrl);
        editor.putInt("numbs", spins);
        editor.putInt("diasb", dayBlue);
        editor.putInt("diasr", dayRed);
        editor.putInt("diasy", dayYellow);
        editor.putInt("diasg", dayGreen);
        editor.putBoolean("login_new", true);
        editor.apply();
    }
}
