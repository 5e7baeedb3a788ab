/* STAND-IN for the Facebook SDK (com.facebook): GraphRequest. GET /me answers {id, name, email} of the token's user; DELETE /me/permissions answers
 * {success:true} and ends the token's grant. No Graph server. */
package com.facebook;

import android.os.Bundle;

import com.facebook.login.LoginManager;

import org.json.JSONObject;

public final class GraphRequest {
    private final AccessToken token;
    private final String path;
    private HttpMethod method;
    private final Callback callback;

    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.method = method == null ? HttpMethod.GET : method;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken token, String path, Callback callback) {
        return new GraphRequest(token, path, null, HttpMethod.GET, callback);
    }

    public void setHttpMethod(HttpMethod method) {
        this.method = method;
    }

    /**
     * Answers at once on the calling thread, offline; the SDK sends the request in the background
     * and calls back later.
     */
    public void executeAsync() {
        JSONObject o = new JSONObject();
        try {
            // Any DELETE path is handled alike.
            if (method == HttpMethod.DELETE) {
                o.put("success", token != null);
                if (token != null && token == AccessToken.current) AccessToken.current = null;
            } else if (token != null && path.startsWith("/me")) {
                o.put("id", token.getUserId());
                o.put("name", LoginManager.deviceUser);
                o.put("email", LoginManager.deviceUser.replace(' ', '.').toLowerCase() + "@facebook.local");
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        if (callback != null) callback.onCompleted(new GraphResponse(o));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
