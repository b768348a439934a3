// Stand-in for the Facebook SDK's LoginManager: signs out of the stand-in's session.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

public class LoginManager {
    private static final LoginManager instancia = new LoginManager();

    public static LoginManager getInstance() {
        return instancia;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
