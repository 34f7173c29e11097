// Stand-in for the chat SDK's conversation (com.hyphenate.chat.EMConversation): the messages between
// the signed-in account and one peer, read from the in-process store.
package com.hyphenate.chat;

import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String owner;
    private final String userName;

    EMConversation(String owner, String userName) {
        this.owner = owner;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Every conversation is a one-to-one chat in this stub, so isGroup is always false, unlike the
     * real SDK with groups and chat rooms.
     */
    public EMConversationType getType() {
        return EMConversationType.Chat;
    }

    public boolean isGroup() {
        return getType() != EMConversationType.Chat;
    }

    public List<EMMessage> getAllMessages() {
        return EMClient.getInstance().chatManager().messagesBetween(owner, userName);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> messages = getAllMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : getAllMessages()) {
            if (message.unread && owner.equals(message.getTo())) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : getAllMessages()) {
            if (owner.equals(message.getTo())) {
                message.unread = false;
            }
        }
    }
}
