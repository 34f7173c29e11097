// Stand-in for the chat UI module's helper (com.hyphenate.chatui.HXSDKHelper): session state, contacts,
// the signed-in user's profile and the new-message notifier, over the in-process chat stand-in.
package com.hyphenate.chatui;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HXSDKHelper {

    private static final HXSDKHelper INSTANCE = new HXSDKHelper();

    private final Map<String, EaseUser> contacts = new ConcurrentHashMap<>();
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private final Notifier notifier = new Notifier();
    private String currentUserName;

    public static HXSDKHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUserName = null;
        userProfileManager.nick = null;
        userProfileManager.avatar = null;
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public void saveContact(EaseUser user) {
        if (user != null && user.getUsername() != null) {
            contacts.put(user.getUsername(), user);
        }
    }

    public Map<String, EaseUser> getContactList() {
        return contacts;
    }

    public EaseUser getContact(String username) {
        return username == null ? null : contacts.get(username);
    }

    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public static class UserProfileManager {
        private String nick;
        private String avatar;

        public void setCurrentUserNick(String nick) {
            this.nick = nick;
        }

        public void setCurrentUserAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCurrentUserNick() {
            return nick;
        }

        public String getCurrentUserAvatar() {
            return avatar;
        }
    }

    /**
     * Tells of a new message in the log (no system notification in the stand-in).
     */
    public static class Notifier {
        public void onNewMsg(EMMessage message) {
            if (message != null) {
                Log.i("HXSDKHelper", "new message from " + message.getFrom() + ": " + message.getText());
            }
        }
    }
}
