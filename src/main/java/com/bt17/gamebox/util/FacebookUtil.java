/*
 * Wraps Facebook SDK setup and login. The static init takes the Application, initializes the SDK
 * and activates app-event logging. back then configures a LoginButton to request the email
 * permission, route results through a fragment, and report to a CallbackManager stored in a field.
 * isLogin checks for a current, unexpired access token.
 */
package com.bt17.gamebox.util;

import android.app.Application;
import android.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

public class FacebookUtil {

    CallbackManager callbackManager;
    LoginButton loginButton;

    public static void init(Application context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        AppEventsLogger.activateApp(context);
    }

    public void back(LoginButton loginButton, Fragment fragment) {
        // Each call creates a new CallbackManager, replacing the one from any earlier call along
        // with the stored button.
        callbackManager = CallbackManager.Factory.create();
        this.loginButton = loginButton;
        loginButton.setReadPermissions("email");
        // If using in a fragment
        this.loginButton.setFragment(fragment);
        // Callback registration
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
    }

    private boolean isLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }
}
