// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the RongCloud IMLib stand-in, in place of RongCloud's servers: it issues tokens, knows
 * which client is connected as which user, and carries encoded messages and typing statuses
 * between clients of this process. A message for a user who is not connected waits here and is
 * delivered when that user connects. The app's backend stand-in calls {@link #issueToken}; tests
 * call {@link #reset} between cases.
 */
public final class RongServer {

    private static final Map<String, String> usersByToken = new HashMap<>();
    private static final Map<String, RongIMClient> online = new HashMap<>();
    private static final Map<String, List<Envelope>> waiting = new HashMap<>();
    private static int tokensIssued;

    private RongServer() {
    }

    /** A new token that connects as userId; every token issued stays valid until reset. */
    public static synchronized String issueToken(String userId) {
        if (userId == null || userId.isEmpty()) {
            throw new IllegalArgumentException("userId is empty");
        }
        String token = "rong-token-" + (++tokensIssued) + "-" + userId;
        usersByToken.put(token, userId);
        return token;
    }

    /**
     * Forgets every token, connection and waiting message. The app's client loses its connection
     * and stored messages; its app key and listeners stay.
     */
    public static void reset() {
        synchronized (RongServer.class) {
            usersByToken.clear();
            online.clear();
            waiting.clear();
            tokensIssued = 0;
        }
        RongIMClient.resetInstance();
    }

    /** The user a token was issued for, null for an empty or unknown token. */
    static synchronized String userForToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    /**
     * Marks client as connected for userId and returns the messages that waited for that user.
     * A different client connected as the same user is kicked off.
     */
    static List<Envelope> attach(String userId, RongIMClient client) {
        RongIMClient previous;
        List<Envelope> pending;
        synchronized (RongServer.class) {
            previous = online.put(userId, client);
            pending = waiting.remove(userId);
        }
        if (previous != null && previous != client) {
            previous.kickedOffline();
        }
        return pending == null ? new ArrayList<>() : pending;
    }

    static synchronized void detach(String userId, RongIMClient client) {
        online.remove(userId, client);
    }

    /** Hands the message to the receiver's client, or keeps it until the receiver connects. */
    static void route(String toUserId, Envelope envelope) {
        RongIMClient receiver;
        synchronized (RongServer.class) {
            receiver = online.get(toUserId);
            if (receiver == null) {
                waiting.computeIfAbsent(toUserId, user -> new ArrayList<>()).add(envelope);
                return;
            }
        }
        receiver.receive(envelope, 0);
    }

    /** Tells the receiver's client, if connected, that fromUserId is typing. */
    static void typing(String fromUserId, String toUserId, String typingContentType) {
        RongIMClient receiver;
        synchronized (RongServer.class) {
            receiver = online.get(toUserId);
        }
        if (receiver != null) {
            receiver.receiveTyping(fromUserId, typingContentType);
        }
    }

    /** A message on its way: who sent it, its MessageTag value, its encoded content and sent time. */
    static final class Envelope {
        final String fromUserId;
        final String objectName;
        final byte[] data;
        final long sentTime;

        Envelope(String fromUserId, String objectName, byte[] data, long sentTime) {
            this.fromUserId = fromUserId;
            this.objectName = objectName;
            this.data = data;
            this.sentTime = sentTime;
        }
    }
}
