// Declaration standing in for a library internal that the first commit's Facebook-SDK copies touch (not served);
// only the members those lines use, with plain bodies.
package app.core;

import com.facebook.FacebookRequestError;

import org.json.JSONObject;

public class GraphResponse {
    public FacebookRequestError error;
    public JSONObject jsonObject;
}
