// Stand-in for the Realtime Database's DatabaseReference: reads and writes one path of the in-memory
// tree; writes return completed play-services Tasks (failed under a node whose ".write" is false) and
// wake the listeners on paths they touch.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static int pushCounter;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /**
     * Empty segments are skipped and no key is checked, whereas the real child throws
     * DatabaseException on keys containing characters such as . # $ [ ].
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A child with a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        int counter;
        synchronized (DatabaseReference.class) {
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            counter = pushCounter;
        }
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            key.insert(0, PUSH_CHARS.charAt((int) (now % 64)));
            now /= 64;
        }
        // The last 12 characters spell a per-millisecond counter, where real push keys use random
        // characters.
        for (int i = 0; i < 12; i++) {
            key.append(PUSH_CHARS.charAt((counter >> (6 * (11 - i))) & 63));
        }
        return child(key.toString());
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            // Refusal comes from ".write" flags stored in the tree rather than server rules, and
            // the returned Task is already complete, unlike the real client's, which waits for the
            // server.
            if (!allows(".write", path)) {
                return Tasks.forException(new DatabaseException("Firebase Database error: Permission denied"));
            }
        }
        write(path, value);
        return Tasks.forResult(null);
    }

    /** All or nothing: one refused child fails the whole update. */
    public Task<Void> updateChildren(Map<String, ?> update) {
        synchronized (database) {
            for (String key : update.keySet()) {
                if (!allows(".write", child(key).path)) {
                    return Tasks.forException(new DatabaseException("Firebase Database error: Permission denied"));
                }
            }
        }
        for (Map.Entry<String, ?> entry : update.entrySet()) {
            write(child(entry.getKey()).path, entry.getValue());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @SuppressWarnings("unchecked")
    private void write(List<String> at, Object value) {
        List<Registration> woken = new ArrayList<>();
        synchronized (database) {
            Object stored = toStored(value);
            if (at.isEmpty()) {
                database.root.clear();
                if (stored instanceof Map) {
                    database.root.putAll((Map<String, Object>) stored);
                }
            } else {
                Map<String, Object> node = database.root;
                for (String key : at.subList(0, at.size() - 1)) {
                    Object next = node.get(key);
                    if (!(next instanceof Map)) {
                        next = new LinkedHashMap<String, Object>();
                        node.put(key, next);
                    }
                    node = (Map<String, Object>) next;
                }
                if (stored == null) {
                    node.remove(at.get(at.size() - 1));
                } else {
                    node.put(at.get(at.size() - 1), stored);
                }
            }
            for (Registration registration : database.listeners) {
                List<String> listened = registration.query.path;
                int common = Math.min(listened.size(), at.size());
                if (listened.subList(0, common).equals(at.subList(0, common))) {
                    woken.add(registration);
                }
            }
        }
        for (Registration registration : woken) {
            registration.query.deliver(registration.listener);
        }
    }

    /** Plain JSON values: whole numbers as Long, maps copied, ServerValue.TIMESTAMP as the write time. */
    private static Object toStored(Object value) {
        if (value == ServerValue.TIMESTAMP) {
            return System.currentTimeMillis();
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object stored = toStored(entry.getValue());
                if (stored != null) {
                    copy.put(String.valueOf(entry.getKey()), stored);
                }
            }
            return copy.isEmpty() ? null : copy;
        }
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        // Lists and plain Java objects end here, though the real setValue accepts both.
        throw new DatabaseException("Can't store a value of " + value.getClass());
    }
}
