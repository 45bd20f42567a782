// Stand-in for Facebook login (not usable here: it needs the Facebook app or its web dialog): see README.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The login dialog that LoginManager opens: the device's Facebook user grants what is asked at
 * once, and it answers RESULT_OK with that user's access token, valid for 60 days. The token stays
 * the same for the user, as a long-lived token does.
 */
public final class FacebookActivity extends Activity {

    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_EXPIRES = "expires";
    public static final String EXTRA_PERMISSIONS = "permissions";
    /** The device's Facebook user's token. */
    static final String USER_TOKEN = "EAAGdaisyFacebookUser100000000000001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, USER_TOKEN)
                .putExtra(EXTRA_EXPIRES, System.currentTimeMillis() + 60L * 86_400_000L));
        finish();
    }
}
