// Stand-in for Agora RTM (in-process call invitations); see README.
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Agora RTM's RtmCallManager: sends, cancels, accepts and refuses call invitations
 * between the logged-in RtmClients of this process, raising each side's RtmCallEventListener
 * events on the calling thread; see README.
 */
public class RtmCallManager {

    /** Where an invitation stands; a LocalInvitation and its RemoteInvitation move together. */
    enum State { IDLE, SENT, RECEIVED, ACCEPTED, REFUSED, CANCELED, FAILED }

    private static final int API_ERR_INVALID_ARGUMENT = 1;
    private static final int API_ERR_NOT_STARTED = 2;
    private static final int API_ERR_ALREADY_END = 3;
    private static final int API_ERR_ALREADY_ACCEPT = 4;
    private static final int API_ERR_ALREADY_SENT = 5;
    private static final int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
    private static final int LOCAL_INVITATION_ERR_NOT_LOGGEDIN = 4;
    private static final int REMOTE_INVITATION_ERR_ACCEPT_FAILURE = 2;

    /** Guards the state of every invitation. */
    private static final Object LOCK = new Object();

    private final RtmClient client;
    private volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(this, calleeId);
    }

    /**
     * Delivers the invitation to the client logged in as its callee. The callback only says the
     * call was taken; an offline caller is reported by onLocalInvitationFailure, and so is a callee
     * still offline 30 s after sending: until then it is sent again each second, and can be
     * cancelled.
     */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        String callerId = client.userId();
        synchronized (LOCK) {
            if (invitation == null || invitation.owner != this) {
                RtmClient.fail(callback, API_ERR_INVALID_ARGUMENT);
                return;
            }
            if (invitation.state != State.IDLE) {
                RtmClient.fail(callback, API_ERR_ALREADY_SENT);
                return;
            }
            invitation.state = callerId == null ? State.FAILED : State.SENT;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (callerId == null) {
            if (listener != null) {
                listener.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_NOT_LOGGEDIN);
            }
            return;
        }
        deliver(invitation, callerId, 30);
    }

    /** Hands a sent invitation to its callee, or tries again in a second while seconds are left. */
    private void deliver(LocalInvitation invitation, String callerId, int secondsLeft) {
        RtmClient callee = RtmClient.findLoggedIn(invitation.calleeId);
        RemoteInvitation remote = null;
        synchronized (LOCK) {
            if (invitation.state != State.SENT) {
                return;
            }
            if (callee != null) {
                remote = new RemoteInvitation(callee.getRtmCallManager(), invitation, callerId);
                invitation.remote = remote;
                invitation.state = State.RECEIVED;
            } else if (secondsLeft == 0) {
                invitation.state = State.FAILED;
            }
        }
        RtmCallEventListener callerEvents = listener;
        if (remote == null) {
            if (secondsLeft > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> deliver(invitation, callerId, secondsLeft - 1), 1000);
            } else if (callerEvents != null) {
                callerEvents.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_PEER_OFFLINE);
            }
            return;
        }
        RtmCallEventListener calleeEvents = remote.owner.events();
        if (calleeEvents != null) {
            calleeEvents.onRemoteInvitationReceived(remote);
        }
        // The callee may already have answered from inside its callback; then the answer stands
        // for the receipt.
        if (callerEvents != null && stateOf(invitation) == State.RECEIVED) {
            callerEvents.onLocalInvitationReceivedByPeer(invitation);
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        RemoteInvitation remote;
        synchronized (LOCK) {
            int error = invitation == null || invitation.owner != this
                    ? API_ERR_INVALID_ARGUMENT : answerError(invitation.state);
            if (error != 0) {
                RtmClient.fail(callback, error);
                return;
            }
            remote = invitation.remote;
            invitation.state = State.CANCELED;
            if (remote != null) {
                remote.state = State.CANCELED;
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
        RtmCallEventListener callerEvents = listener;
        if (callerEvents != null) {
            callerEvents.onLocalInvitationCanceled(invitation);
        }
        RtmCallEventListener calleeEvents = remote == null ? null : remote.owner.events();
        if (calleeEvents != null) {
            calleeEvents.onRemoteInvitationCanceled(remote);
        }
    }

    /** Accepts for the callee; if the caller has gone offline meanwhile, the callee hears a failure. */
    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        boolean callerOnline;
        synchronized (LOCK) {
            int error = invitation == null || invitation.owner != this
                    ? API_ERR_INVALID_ARGUMENT : answerError(invitation.state);
            if (error != 0) {
                RtmClient.fail(callback, error);
                return;
            }
            callerOnline = invitation.local.owner.client.userId() != null;
            State next = callerOnline ? State.ACCEPTED : State.FAILED;
            invitation.state = next;
            invitation.local.state = next;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
        RtmCallEventListener calleeEvents = listener;
        if (!callerOnline) {
            if (calleeEvents != null) {
                calleeEvents.onRemoteInvitationFailure(invitation, REMOTE_INVITATION_ERR_ACCEPT_FAILURE);
            }
            return;
        }
        RtmCallEventListener callerEvents = invitation.local.owner.events();
        if (callerEvents != null) {
            callerEvents.onLocalInvitationAccepted(invitation.local, "");
        }
        if (calleeEvents != null) {
            calleeEvents.onRemoteInvitationAccepted(invitation);
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        synchronized (LOCK) {
            int error = invitation == null || invitation.owner != this
                    ? API_ERR_INVALID_ARGUMENT : answerError(invitation.state);
            if (error != 0) {
                RtmClient.fail(callback, error);
                return;
            }
            invitation.state = State.REFUSED;
            invitation.local.state = State.REFUSED;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
        RtmCallEventListener callerEvents = invitation.local.owner.events();
        if (callerEvents != null) {
            callerEvents.onLocalInvitationRefused(invitation.local, "");
        }
        RtmCallEventListener calleeEvents = listener;
        if (calleeEvents != null) {
            calleeEvents.onRemoteInvitationRefused(invitation);
        }
    }

    /** 0 when an invitation in this state may still be cancelled, accepted or refused. */
    private static int answerError(State state) {
        switch (state) {
            case SENT:
            case RECEIVED:
                return 0;
            case IDLE:
                return API_ERR_NOT_STARTED;
            case ACCEPTED:
                return API_ERR_ALREADY_ACCEPT;
            default:
                return API_ERR_ALREADY_END;
        }
    }

    /** The listener of the other side of a call, which hears events only while logged in. */
    private RtmCallEventListener events() {
        return client.userId() != null ? listener : null;
    }

    private static State stateOf(LocalInvitation invitation) {
        synchronized (LOCK) {
            return invitation.state;
        }
    }
}
