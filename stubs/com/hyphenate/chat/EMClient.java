// Stand-in for the chat SDK client (com.hyphenate.chat.EMClient): an in-process chat with no server.
// Sign-in takes the chat account the app passes (handed out by the backend); callbacks are posted
// to the main Looper.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    // error code reported for an empty user name or password
    private static final int INVALID_USER_NAME = 101;

    private static Handler mainHandler;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(INVALID_USER_NAME, "user name or password is empty");
                    }
                }
            });
            return;
        }
        // Any non-empty password signs in here, while the real client checks the credentials with
        // its server.
        currentUser = username;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The unbindToken argument is ignored in this stub, while the real client uses it to unbind
     * the device's push token.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
