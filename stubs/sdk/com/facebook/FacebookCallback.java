// Stand-in for Facebook login (not usable here: it needs the Facebook app or its web dialog): see README.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
