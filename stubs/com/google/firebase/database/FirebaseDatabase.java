// Stand-in for the Firebase Realtime Database client (not served by any registry): an in-memory JSON
// tree per database URL, loaded at first use from stubs/firebase-seed.json (its top-level keys are the
// URLs, "default" for the app's own database).
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data lives only in memory, seeded from a bundled resource instead of a server, and reset() has
 * no counterpart in the real client.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final Map<String, Object> root;
    final List<Query.Registration> listeners = new ArrayList<>();

    private FirebaseDatabase(Map<String, Object> root) {
        this.root = root;
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        String url = app.options.databaseUrl;
        return getInstance(app, url != null ? url : "https://" + app.options.projectId + "-default-rtdb.firebaseio.com");
    }

    /**
     * Instances are cached by URL alone, so apps sharing a URL share one tree, whereas the real
     * client keeps one instance per app and URL.
     */
    public static synchronized FirebaseDatabase getInstance(FirebaseApp app, String url) {
        FirebaseDatabase database = INSTANCES.get(url);
        if (database == null) {
            boolean isDefault = url.equals("https://" + app.options.projectId + "-default-rtdb.firebaseio.com");
            JSONObject seed = loadSeed().optJSONObject(isDefault ? "default" : url);
            database = new FirebaseDatabase(seed == null ? new LinkedHashMap<>() : toMap(seed));
            INSTANCES.put(url, database);
        }
        return database;
    }

    /** Forgets every loaded tree, so the next use starts again from the seed. */
    public static synchronized void reset() {
        INSTANCES.clear();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static JSONObject loadSeed() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            throw new DatabaseException("Can't read the database seed: " + e);
        }
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(json.opt(key)));
        }
        return map;
    }

    private static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                map.put(String.valueOf(i), fromJson(array.opt(i)));
            }
            return map;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value;
    }
}
