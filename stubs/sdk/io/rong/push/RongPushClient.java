// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.push;

/**
 * Stand-in for RongCloud Push's RongPushClient: only its conversation-type names, which match
 * IMLib's (Conversation.ConversationType.PRIVATE is "private" on both sides).
 */
public class RongPushClient {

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
}
