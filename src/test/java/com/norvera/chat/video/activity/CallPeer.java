/*
 * Creates a second RTM client in the test process to play the remote side of a call, logged in
 * with the session's app id and RTM token under the given uid. Its client and call listeners are
 * dynamic proxies that only record received invitations and set flags for cancel, accept and
 * refuse. Tests therefore read the fields after running the looper instead of waiting on
 * callbacks. invite sends an invitation as a caller would, imInbox opens a separate IM connection
 * whose received messages collect in a list, and release frees the RTM client.
 */
package com.norvera.chat.video.activity;

import com.valdevia.chat.bean.bean.base.DaisyBasicData;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.chat.im.ImClient;
import app.session.AppSession;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongServer;
import io.rong.imlib.model.Message;

/** The other party of a call: a second RTM client in this process, logged in as uid. */
final class CallPeer {

    final RtmClient client;
    final String uid;
    /**
     * Filled by the call listener in the order invitations arrive.
     */
    final List<RemoteInvitation> invitations = new ArrayList<>();
    boolean cancelled;
    boolean accepted;
    boolean refused;

    CallPeer(long uid) {
        this.uid = String.valueOf(uid);
        DaisyBasicData basic = AppSession.getInstance().getBasicData();
        try {
            // Any exception from createInstance is rethrown unchecked, so the constructor declares
            // none.
            client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), basic.getAgoraAppId(),
                    listener(RtmClientListener.class));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Logs in with the token the app session holds, under this peer's uid. The null callback
        // means the login result is not observed.
        client.login(basic.getAgoraRtmToken(), String.valueOf(uid), null);
        // The call manager gets its own proxy, so invitation events update this object's fields.
        client.getRtmCallManager().setEventListener(listener(RtmCallEventListener.class));
    }

    /** Invites uid to the channel of callId as the app's caller does. */
    LocalInvitation invite(long uid, String channel, String content) {
        // The invitation targets the given uid. Channel and content are set before it is sent, and
        // the send result is not observed.
        LocalInvitation invitation = client.getRtmCallManager().createLocalInvitation(String.valueOf(uid));
        invitation.setChannelId(channel);
        invitation.setContent(content);
        client.getRtmCallManager().sendLocalInvitation(invitation, null);
        return invitation;
    }

    /** Connects the app's IM and this party's; what the party receives goes to the list returned. */
    List<Message> imInbox() {
        // The app's own IM client is initialised and connected first, under the same key as the
        // party's client.
        ImClient.init(RuntimeEnvironment.getApplication(), "im-key");
        ImClient.connectToServer();
        List<Message> inbox = new ArrayList<>();
        RongIMClient im = RongIMClient.createClient("im-key");
        im.setReceiveListener((message, left) -> inbox.add(message));
        // The party connects with a token issued for the conversation id derived from its uid. The
        // connect callbacks do nothing.
        im.connectClient(RongServer.issueToken(ImClient.toConversationId(uid)), new RongIMClient.ConnectCallback() {
            public void onSuccess(String userId) {
            }

            public void onError(RongIMClient.ConnectionErrorCode code) {
            }

            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        // Messages kept for this party by earlier tests arrive first.
        inbox.clear();
        return inbox;
    }

    void release() {
        client.release();
    }

    /**
     * Builds a proxy for any listener interface. The four invitation callbacks set fields, and
     * hashCode and equals are answered by identity because returning null from a method with a
     * primitive return type would throw. Every other method returns null.
     */
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "onRemoteInvitationReceived" -> invitations.add((RemoteInvitation) args[0]);
                case "onRemoteInvitationCanceled" -> cancelled = true;
                case "onLocalInvitationAccepted" -> accepted = true;
                case "onLocalInvitationRefused" -> refused = true;
                case "hashCode" -> {
                    return System.identityHashCode(proxy);
                }
                case "equals" -> {
                    return proxy == args[0];
                }
                default -> {
                }
            }
            return null;
        }));
    }
}
