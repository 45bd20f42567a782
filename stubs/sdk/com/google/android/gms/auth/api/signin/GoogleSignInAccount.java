// Stand-in for Google sign-in (play-services-auth, which needs Google Play services): see README.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

/** A signed-in Google account: its id and the id token issued for the app's server. */
public final class GoogleSignInAccount implements Serializable {

    final String id;
    final String email;
    final String idToken;

    GoogleSignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
