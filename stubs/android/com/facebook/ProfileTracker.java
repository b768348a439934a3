// Stand-in for the Facebook SDK's ProfileTracker: told of every change of the current Profile while tracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks only after startTracking; the SDK's constructor starts tracking by itself.
 */
public abstract class ProfileTracker {
    private static final List<ProfileTracker> activos = new ArrayList<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!activos.contains(this)) activos.add(this);
    }

    public void stopTracking() {
        activos.remove(this);
    }

    static void avisar(Profile anterior, Profile actual) {
        for (ProfileTracker t : new ArrayList<>(activos)) t.onCurrentProfileChanged(anterior, actual);
    }
}
