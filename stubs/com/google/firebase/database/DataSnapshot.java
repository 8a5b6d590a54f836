// Stand-in for the Realtime Database's DataSnapshot: an immutable copy of one node of the tree.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return copy;
        }
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object node = value;
        for (String key : childRef.path.subList(ref.path.size(), childRef.path.size())) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(childRef, node);
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return convert(value, type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == Integer.class || type == int.class) {
            // Narrows with intValue, so 5000000000 comes back as 705032704, and a non-number
            // throws ClassCastException. Firebase throws DatabaseException for both.
            return (T) (Integer) ((Number) value).intValue();
        }
        if (type == Long.class || type == long.class) {
            return (T) (Long) ((Number) value).longValue();
        }
        if (type == Double.class || type == double.class) {
            return (T) (Double) ((Number) value).doubleValue();
        }
        if (type == Boolean.class || type == boolean.class) {
            return (T) (Boolean) value;
        }
        if (type == String.class) {
            if (!(value instanceof String)) {
                throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to String");
            }
            return (T) value;
        }
        if (type == Object.class || type == Map.class) {
            return (T) value;
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + type.getName());
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Fills only public fields, matched by exact name. Firebase also uses setters and
            // @PropertyName.
            for (Field field : type.getFields()) {
                Object fieldValue = ((Map<?, ?>) value).get(field.getName());
                if (fieldValue != null && !Modifier.isStatic(field.getModifiers())) {
                    field.set(object, convert(fieldValue, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " can't be built from the database: " + e);
        }
    }
}
