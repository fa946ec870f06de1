// Stand-in for the Facebook SDK's GraphRequest (com.facebook): only the "me" request. There is no Facebook
// host here: the answer is the current profile (id, first_name, last_name, name) and the e-mail from the
// system property constructflow.signin.email, limited to the fields asked for; with nobody logged in it fails.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        JSONObject me = null;
        Profile profile = Profile.getCurrentProfile();
        if (accessToken != null && profile != null) {
            Map<String, String> known = new HashMap<>();
            known.put("id", profile.getId());
            known.put("first_name", profile.getFirstName());
            known.put("last_name", profile.getLastName());
            known.put("name", profile.getName());
            known.put("email", System.getProperty("constructflow.signin.email", "signin.user@example.com"));
            me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String value = known.get(field.trim());
                if (value != null) {
                    try {
                        me.put(field.trim(), value);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        JSONObject answer = me;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer, new GraphResponse(answer)));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
