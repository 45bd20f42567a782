// Stand-in for Google sign-in (play-services-auth, which needs Google Play services): see README.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The account chooser that the sign-in intent opens: the device has one Google account, which it
 * picks at once, and it answers RESULT_OK with that account and an id token issued to the client id
 * the app asked for. The id token is a JWT like Google's, unsigned: {"iss", "aud" (the client id),
 * "sub" (the account id), "email"}.
 */
public final class GoogleSignInActivity extends Activity {

    static final String EXTRA_CLIENT_ID = "serverClientId";
    /** The device's Google account. */
    static final String ACCOUNT_ID = "108000000000000000001";
    static final String ACCOUNT_EMAIL = "daisy.user@gmail.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clientId = getIntent().getStringExtra(EXTRA_CLIENT_ID);
        String payload = "{\"iss\":\"https://accounts.google.com\",\"aud\":\"" + clientId + "\",\"sub\":\""
                + ACCOUNT_ID + "\",\"email\":\"" + ACCOUNT_EMAIL + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
        String idToken = part("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + part(payload) + ".";
        GoogleSignInAccount account = new GoogleSignInAccount(ACCOUNT_ID, ACCOUNT_EMAIL, idToken);
        GoogleSignIn.remember(this, account);
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account));
        finish();
    }

    private static String part(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
