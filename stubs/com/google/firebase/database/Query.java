// Stand-in for the Realtime Database's Query: value listeners on one path of the in-memory tree,
// called on the main looper (single-value ones once, the others after every change under the path).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

/**
 * Offers no ordering, limiting or range methods, unlike the real Query.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.add(new Registration(this, listener));
        }
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.removeIf(registration -> registration.listener == listener);
        }
    }

    /**
     * Does nothing here, while the real client keeps this location cached and synced.
     */
    public void keepSynced(boolean keepSynced) {
    }

    void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean readable;
            Object value;
            synchronized (database) {
                readable = allows(".read", path);
                value = readable ? DataSnapshot.copy(valueAt(path)) : null;
            }
            if (readable) {
                listener.onDataChange(new DataSnapshot(new DatabaseReference(database, path), value));
            } else {
                // The registration stays in place here, whereas the Realtime Database removes a
                // listener it cancels.
                listener.onCancelled(DatabaseError.PERMISSION_DENIED_ERROR);
            }
        });
    }

    /**
     * A node whose ".read" (or ".write") is false refuses that on itself and everything under it, as a
     * security rule would.
     */
    boolean allows(String rule, List<String> at) {
        Object node = database.root;
        for (int i = 0; ; i++) {
            if (node instanceof Map && Boolean.FALSE.equals(((Map<?, ?>) node).get(rule))) {
                return false;
            }
            if (i == at.size() || !(node instanceof Map)) {
                return true;
            }
            node = ((Map<?, ?>) node).get(at.get(i));
        }
    }

    Object valueAt(List<String> at) {
        Object node = database.root;
        for (String key : at) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }
}
