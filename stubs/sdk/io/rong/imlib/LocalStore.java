// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the RongCloud IMLib stand-in: one user's local message store inside a client (what the
 * real SDK keeps in its database). Messages get ids 1, 2, 3... in the order they are stored. A
 * conversation is listed from its first stored message until it is removed; removing it keeps
 * its messages.
 */
final class LocalStore {

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Conversation.ConversationType> listed = new LinkedHashMap<>();
    private int lastMessageId;

    /** Stores a new message under the next id and lists its conversation. */
    synchronized void add(Message message) {
        message.setMessageId(++lastMessageId);
        messages.add(message);
        listed.put(message.getTargetId(), message.getConversationType());
    }

    /** Whether this very message is stored (it is being sent again). */
    synchronized boolean contains(Message message) {
        return messages.contains(message);
    }

    /** Up to count messages of the conversation older than oldestMessageId (<= 0: from the newest), newest first. */
    synchronized List<Message> history(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        List<Message> page = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
            Message message = messages.get(i);
            if (inConversation(message, type, targetId)
                    && (oldestMessageId <= 0 || message.getMessageId() < oldestMessageId)) {
                page.add(message);
            }
        }
        return page;
    }

    /** The listed conversations of the given types, the most recent first. */
    synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Map.Entry<String, Conversation.ConversationType> entry : listed.entrySet()) {
            if (isOfType(entry.getValue(), types)) {
                String targetId = entry.getKey();
                result.add(new Conversation(targetId, latest(entry.getValue(), targetId),
                        unread(entry.getValue(), targetId)));
            }
        }
        result.sort((a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return result;
    }

    /** Unread received messages over the listed conversations of the given types. */
    synchronized int unreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Map.Entry<String, Conversation.ConversationType> entry : listed.entrySet()) {
            if (isOfType(entry.getValue(), types)) {
                count += unread(entry.getValue(), entry.getKey());
            }
        }
        return count;
    }

    synchronized void markRead(Conversation.ConversationType type, String targetId) {
        for (Message message : messages) {
            if (inConversation(message, type, targetId)) {
                message.getReceivedStatus().setRead();
            }
        }
    }

    synchronized void delete(int[] messageIds) {
        messages.removeIf(message -> Arrays.stream(messageIds).anyMatch(id -> id == message.getMessageId()));
    }

    /** Deletes the conversation's messages sent at or before recordTime; the conversation stays listed. */
    synchronized void clean(Conversation.ConversationType type, String targetId, long recordTime) {
        messages.removeIf(message -> inConversation(message, type, targetId) && message.getSentTime() <= recordTime);
    }

    /** Unlists the conversation and marks its messages read; false when it was not listed. */
    synchronized boolean remove(Conversation.ConversationType type, String targetId) {
        if (listed.get(targetId) != type) {
            return false;
        }
        listed.remove(targetId);
        markRead(type, targetId);
        return true;
    }

    private Message latest(Conversation.ConversationType type, String targetId) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (inConversation(messages.get(i), type, targetId)) {
                return messages.get(i);
            }
        }
        return null;
    }

    private int unread(Conversation.ConversationType type, String targetId) {
        int count = 0;
        for (Message message : messages) {
            if (inConversation(message, type, targetId)
                    && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && !message.getReceivedStatus().isRead()) {
                count++;
            }
        }
        return count;
    }

    private static boolean inConversation(Message message, Conversation.ConversationType type, String targetId) {
        return message.getConversationType() == type && message.getTargetId().equals(targetId);
    }

    private static boolean isOfType(Conversation.ConversationType type, Conversation.ConversationType... types) {
        return types == null || types.length == 0 || Arrays.asList(types).contains(type);
    }
}
