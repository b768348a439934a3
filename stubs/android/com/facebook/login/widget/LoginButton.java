// Stand-in for the Facebook SDK's LoginButton: a click signs in the current Profile (success), or cancels when there is none.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {
    private List<String> permisos = Collections.emptyList();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> ingresar());
    }

    public void setReadPermissions(String... permissions) {
        permisos = Arrays.asList(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK, no Facebook login screen opens: the click signs in the current Profile at
     * once, or cancels without one.
     */
    private void ingresar() {
        if (callback == null) return;
        Profile perfil = Profile.getCurrentProfile();
        if (perfil == null) {
            callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken(perfil.getId(), permisos);
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }
}
