// Stand-in for Facebook login (not usable here: it needs the Facebook app or its web dialog): see README.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** The CallbackManager that Factory.create() makes; LoginManager registers its handler here. */
public final class CallbackManagerImpl implements CallbackManager {

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
