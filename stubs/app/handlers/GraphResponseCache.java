// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package app.handlers;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public final class GraphResponseCache {
    public static final ConcurrentHashMap<String, JSONObject> entries = new ConcurrentHashMap<>();
}
