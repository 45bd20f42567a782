package com.valdevia.chat.bean.bean.duser;

/**
 * The access token that login answers with; it is sent with every later call.
 */
public class DaisyAuthToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
