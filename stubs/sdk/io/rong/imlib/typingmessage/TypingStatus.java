// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib.typingmessage;

/**
 * Stand-in for RongCloud IMLib's TypingStatus: "user X is typing a message of type T", as the
 * in-process IM hands it to the peer's RongIMClient.TypingStatusListener.
 */
public class TypingStatus {

    private final String userId;
    private final String typingContentType;
    private final long sentTime;

    public TypingStatus(String userId, String typingContentType, long sentTime) {
        this.userId = userId;
        this.typingContentType = typingContentType;
        this.sentTime = sentTime;
    }

    public String getUserId() {
        return userId;
    }

    /** The MessageTag value of the message being typed, e.g. "RC:TxtMsg". */
    public String getTypingContentType() {
        return typingContentType;
    }

    public long getSentTime() {
        return sentTime;
    }
}
