package com.synovik.diamondmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.promo.InterstitialLauncher;

/**
 * The host side of each test: media info for MediaPlayer.create, a fresh database from the seed,
 * nobody signed in, empty preferences.
 */
public abstract class AppTestSupport {
    protected Context context;

    @Before
    public void setUpHost() {
        context = RuntimeEnvironment.getApplication();
        // Registers Picasso's provider under the app's authority so Picasso gets its context.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.synovik.diamondmaster.com.squareup.picasso");
        // Every data source reports a 100 ms duration and no preparation delay, so
        // MediaPlayer.create succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Writes from earlier tests must not leak into this one.
        FirebaseDatabase.reset();
        FirebaseAuth.getInstance().signOut();
        // Static ad state outlives a single test. Clearing it keeps one test's ad from routing
        // another's.
        InterstitialLauncher.pendingIntent = null;
        InterstitialLauncher.interstitialAd = null;
    }

    /** The views that get added straight under the activity's content view from now on. */
    protected static List<View> addedToContent(Activity activity) {
        // Replaces any hierarchy listener already on the content view. Only direct children are
        // recorded, and removals are ignored.
        List<View> added = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /**
     * Runs tasks that are due now, without moving the clock.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock by millis and runs delayed tasks that fall due.
     */
    protected static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected void setOnline(boolean online) {
        // A null active network is what code reading getActiveNetworkInfo sees as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The value stored at a path of the app's database, read as the app reads it. */
    protected static Object readValue(String path) {
        // A one-slot array lets the listener hand back the value. It stays null if the read is
        // cancelled or doesn't finish within idle().
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /** Stores a user record holding the same count of every currency. */
    protected static void storeCounts(String uid, int count) {
        Map<String, Object> counts = new HashMap<>();
        for (String currency : new String[]{"coin", "blue", "red", "yellow", "green"}) {
            counts.put(currency, count);
        }
        // Replaces the whole record at Users/uid.
        FirebaseDatabase.getInstance().getReference("Users/" + uid).setValue(counts);
    }

    /** An unsigned Google ID token carrying the given claims, as the sign-in result holds it. */
    public static String idToken(String sub, String name, String email, String picture) throws Exception {
        JSONObject claims = new JSONObject().put("sub", sub).put("name", name).put("email", email).put("picture", picture);
        // URL-safe, no wrap and no padding give the base64url segments a JWT uses.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        // The header says alg none, and the trailing dot leaves the signature empty.
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes("UTF-8"), flags) + "."
                + Base64.encodeToString(claims.toString().getBytes("UTF-8"), flags) + ".";
    }

    /** The sign-in activity's result for an account whose ID token carries these claims. */
    public static Intent signInResult(String uid, String name, String email) throws Exception {
        return signInResult(uid, name, email, "https://example.com/" + uid + ".png");
    }

    /** The same for an account with this profile photo, or none when it is null. */
    public static Intent signInResult(String uid, String name, String email, String picture) throws Exception {
        // The expiry is in seconds, about 9.2e15, which still fits in a long when multiplied by
        // 1000.
        JSONObject account = new JSONObject().put("id", uid).put("tokenId", idToken(uid, name, email, picture))
                .put("email", email).put("displayName", name).put("photoUrl", picture)
                .put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000)).put("obfuscatedIdentifier", uid)
                .put("grantedScopes", new JSONArray().put("email").put("profile"));
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()));
    }

    /** Signs in through the Firebase Auth stand-in and stores the profile as the login flow does. */
    protected void signIn(String uid) throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                idToken(uid, "Test User", uid + "@example.com", "https://example.com/" + uid + ".png"), null));
        // Writes the same preference keys the login flow writes, marking this as a new login.
        context.getSharedPreferences("spin_it_pref", 0).edit().putString("uid", uid)
                .putString("name", "Test User").putString("email", uid + "@example.com")
                .putString("photoUrl", "https://example.com/" + uid + ".png").putBoolean("login_new", true).commit();
    }
}
