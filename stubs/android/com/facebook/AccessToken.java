// Stand-in for the Facebook SDK's AccessToken: the token of a sign-in made through the stand-in LoginButton.
package com.facebook;

import java.util.Collection;

public class AccessToken {
    private static AccessToken actual;
    final String userId;
    final Collection<String> permisos;

    public AccessToken(String userId, Collection<String> permisos) {
        this.userId = userId;
        this.permisos = permisos;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken anterior = actual;
        actual = token;
        if (anterior != token) AccessTokenTracker.avisar(anterior, token);
    }
}
