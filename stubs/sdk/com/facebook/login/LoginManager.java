// Stand-in for Facebook login (not usable here: it needs the Facebook app or its web dialog): see README.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Facebook login: logInWithReadPermissions starts {@link FacebookActivity} for a result (request
 * code 64206, as the SDK's); that result, handed to the registered CallbackManager by the activity's
 * onActivityResult, becomes the current access token and goes to the registered callback.
 */
public final class LoginManager {

    static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (token == null) {
                callback.onError(new FacebookException("no access token"));
            } else {
                AccessToken accessToken = new AccessToken(token, data.getLongExtra(FacebookActivity.EXTRA_EXPIRES, 0));
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
