// Stand-in for Agora RTM (in-process call invitations); see README.
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Agora RTM's RtmClient: a client that logs in under a user id; the logged-in clients
 * of this process form the "network" over which call invitations travel; see README.
 */
public class RtmClient {

    private static final int CONNECTION_STATE_DISCONNECTED = 1;
    private static final int CONNECTION_STATE_CONNECTED = 3;
    private static final int REASON_LOGIN_SUCCESS = 2;
    private static final int REASON_LOGOUT = 6;
    private static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
    private static final int LOGIN_ERR_INVALID_TOKEN = 5;
    private static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    private static final int LOGIN_ERR_NOT_INITIALIZED = 101;
    private static final int LOGOUT_ERR_NOT_INITIALIZED = 101;
    private static final int LOGOUT_ERR_USER_NOT_LOGGED_IN = 102;

    /** Clients logged in now, oldest login first. */
    private static final List<RtmClient> LOGGED_IN = new ArrayList<>();

    private final RtmCallManager callManager = new RtmCallManager(this);
    private RtmClientListener listener;
    private String userId;
    private boolean released;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener)
            throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("invalid app id");
        }
        return new RtmClient(listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        int error = 0;
        synchronized (LOGGED_IN) {
            if (released) {
                error = LOGIN_ERR_NOT_INITIALIZED;
            } else if (this.userId != null) {
                error = LOGIN_ERR_ALREADY_LOGIN;
            } else if (userId == null || userId.isEmpty()) {
                error = LOGIN_ERR_INVALID_ARGUMENT;
            } else if (token == null || token.isEmpty()) {
                error = LOGIN_ERR_INVALID_TOKEN;
            } else {
                this.userId = userId;
                LOGGED_IN.add(this);
            }
        }
        if (error != 0) {
            fail(callback, error);
            return;
        }
        if (listener != null) {
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, REASON_LOGIN_SUCCESS);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        boolean wasLoggedIn;
        synchronized (LOGGED_IN) {
            wasLoggedIn = userId != null;
            userId = null;
            LOGGED_IN.remove(this);
        }
        if (!wasLoggedIn) {
            fail(callback, released ? LOGOUT_ERR_NOT_INITIALIZED : LOGOUT_ERR_USER_NOT_LOGGED_IN);
            return;
        }
        if (listener != null) {
            listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, REASON_LOGOUT);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Goes offline without further events and drops the listeners; the client cannot log in again. */
    public void release() {
        synchronized (LOGGED_IN) {
            userId = null;
            LOGGED_IN.remove(this);
            released = true;
            listener = null;
        }
        callManager.setEventListener(null);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /** The user id this client is logged in as, or null. */
    String userId() {
        synchronized (LOGGED_IN) {
            return userId;
        }
    }

    /** The client that logged in last under userId and is still logged in, or null. */
    static RtmClient findLoggedIn(String userId) {
        synchronized (LOGGED_IN) {
            for (int i = LOGGED_IN.size() - 1; i >= 0; i--) {
                RtmClient client = LOGGED_IN.get(i);
                if (client.userId.equals(userId)) {
                    return client;
                }
            }
            return null;
        }
    }

    static <T> void fail(ResultCallback<T> callback, int errorCode) {
        if (callback != null) {
            callback.onFailure(new ErrorInfo(errorCode));
        }
    }
}
