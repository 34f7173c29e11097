// Stand-in for the chat SDK's chat manager (com.hyphenate.chat.EMChatManager): messages live in one
// static in-process list; a conversation is the set of messages between two accounts.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final List<EMMessage> MESSAGES = new ArrayList<>();

    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The store is in memory, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores the message; when it is addressed to the signed-in account the listeners get it on
     * the main Looper.
     */
    public void sendMessage(EMMessage message) {
        if (message == null || message.getFrom() == null || message.getTo() == null) {
            return;
        }
        synchronized (MESSAGES) {
            MESSAGES.add(message);
        }
        if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            final List<EMMessage> received = Collections.singletonList(message);
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : listeners) {
                        listener.onMessageReceived(received);
                    }
                }
            });
        }
    }

    public EMConversation getConversation(String username) {
        String owner = EMClient.getInstance().getCurrentUser();
        return owner == null || username == null ? null : new EMConversation(owner, username);
    }

    /**
     * The signed-in account's conversations by peer, most recent first.
     */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = new LinkedHashMap<>();
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null) {
            return conversations;
        }
        List<EMMessage> all;
        synchronized (MESSAGES) {
            all = new ArrayList<>(MESSAGES);
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            EMMessage message = all.get(i);
            String peer = owner.equals(message.getFrom()) ? message.getTo()
                    : owner.equals(message.getTo()) ? message.getFrom() : null;
            if (peer != null && !conversations.containsKey(peer)) {
                conversations.put(peer, new EMConversation(owner, peer));
            }
        }
        return conversations;
    }

    List<EMMessage> messagesBetween(String a, String b) {
        List<EMMessage> result = new ArrayList<>();
        synchronized (MESSAGES) {
            for (EMMessage message : MESSAGES) {
                if ((a.equals(message.getFrom()) && b.equals(message.getTo()))
                        || (b.equals(message.getFrom()) && a.equals(message.getTo()))) {
                    result.add(message);
                }
            }
        }
        return result;
    }
}
