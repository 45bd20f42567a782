// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib.model;

/**
 * Stand-in for RongCloud IMLib's Conversation: one row of the conversation list, built by the
 * in-process IM from the conversation's latest stored message and its unread count.
 */
public class Conversation {

    /** Only one-to-one conversations exist here. */
    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    /** latestMessage is null when every message of the conversation was deleted. */
    public Conversation(String targetId, Message latestMessage, int unreadMessageCount) {
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** The latest message's sent time, 0 without one. */
    public long getSentTime() {
        return latestMessage == null ? 0 : latestMessage.getSentTime();
    }

    /** The latest message's content, null without one. */
    public MessageContent getLatestMessage() {
        return latestMessage == null ? null : latestMessage.getContent();
    }

    /** The latest message's id, -1 without one. */
    public int getLatestMessageId() {
        return latestMessage == null ? -1 : latestMessage.getMessageId();
    }
}
