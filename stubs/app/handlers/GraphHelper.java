// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package app.handlers;

import org.json.JSONObject;

public class GraphHelper {
    public interface GraphCallback {
        void onSuccess(JSONObject result);

        void onFailure(Exception error);
    }
}
