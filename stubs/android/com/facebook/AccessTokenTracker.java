// Stand-in for the Facebook SDK's AccessTokenTracker: told of every change of the current AccessToken while tracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Here tracking begins only at startTracking; the SDK's tracker starts tracking when constructed.
 */
public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> activos = new ArrayList<>();

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!activos.contains(this)) activos.add(this);
    }

    public void stopTracking() {
        activos.remove(this);
    }

    static void avisar(AccessToken anterior, AccessToken actual) {
        for (AccessTokenTracker t : new ArrayList<>(activos)) t.onCurrentAccessTokenChanged(anterior, actual);
    }
}
