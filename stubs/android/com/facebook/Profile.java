// Stand-in for the Facebook SDK's Profile: the user signed in to Facebook, set by a test or a run.
package com.facebook;

public class Profile {
    private static Profile actual;
    final String id, firstName, lastName, email;

    public Profile(String id, String firstName, String lastName, String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public static Profile getCurrentProfile() {
        return actual;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile anterior = actual;
        actual = profile;
        // Compares by reference; the SDK compares profiles with equals before notifying.
        if (anterior != profile) ProfileTracker.avisar(anterior, profile);
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
