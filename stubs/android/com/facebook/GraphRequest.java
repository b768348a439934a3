// Stand-in for the Facebook SDK's GraphRequest: the /me request answered from the current Profile (email only if granted).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parametros = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        parametros = parameters;
    }

    /**
     * Unlike the SDK, no Graph API call is made; the main looper answers from the current Profile.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::responder);
    }

    private void responder() {
        Profile p = Profile.getCurrentProfile();
        if (token == null || p == null || !p.id.equals(token.userId)) {
            callback.onCompleted(null, new GraphResponse(null, new FacebookException("Sesión de Facebook no válida")));
            return;
        }
        JSONObject o = new JSONObject();
        try {
            // Without fields only id comes back, where the Graph API also gives name.
            for (String campo : parametros.getString("fields", "id").split(",")) {
                campo = campo.trim();
                String valor = campo.equals("id") ? p.id : campo.equals("first_name") ? p.firstName
                        : campo.equals("last_name") ? p.lastName
                        : campo.equals("email") && token.permisos.contains("email") ? p.email : null;
                if (valor != null) o.put(campo, valor);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        callback.onCompleted(o, new GraphResponse(o, null));
    }
}
