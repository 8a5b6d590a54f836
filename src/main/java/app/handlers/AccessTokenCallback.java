/*
 * Handles a finished Graph request. An error goes to the wrapped callback's onFailure. Otherwise
 * the JSON body is stored in GraphResponseCache.entries, keyed by the access token, and then
 * handed to onSuccess.
 */
package app.handlers;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

import org.json.JSONObject;

import app.core.GraphResponse;

public final class AccessTokenCallback implements GraphRequest.b_2 {
    public final GraphHelper.GraphCallback callback;
    public final String accessToken;

    public AccessTokenCallback(GraphHelper.GraphCallback callback, String accessToken) {
        this.callback = callback;
        this.accessToken = accessToken;
    }

    /**
     * Only one path runs per response. An error wins even when a body is also present, and a
     * response with neither an error nor a body throws IllegalStateException.
     */
    @Override
    public final void a(GraphResponse response) {
        GraphHelper.GraphCallback graphCallback = this.callback;
        String token = this.accessToken;
        FacebookRequestError facebookRequestError = response.error;
        if (facebookRequestError != null) {
            graphCallback.onFailure(facebookRequestError.k);
            return;
        }
        JSONObject jsonObject = response.jsonObject;
        if (jsonObject != null) {
            // Cache the result under the access token before reporting success
            GraphResponseCache.entries.put(token, jsonObject);
            graphCallback.onSuccess(jsonObject);
            return;
        }
        throw new IllegalStateException("Required value was null.".toString());
    }
}
