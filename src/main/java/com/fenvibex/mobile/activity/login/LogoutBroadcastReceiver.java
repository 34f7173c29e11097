/*
 * On ACTION_LOGOUT it blanks or resets the stored user values in UserPrefs, clears the skip flags
 * and user state, and restarts the app at LoginActivity. Broadcasts with any other action do
 * nothing.
 */
package com.fenvibex.mobile.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvibex.mobile.util.UserPrefs;

public class LogoutBroadcastReceiver extends BroadcastReceiver
{
    public static final String ACTION_LOGOUT = "com.fenvibex.mobile.Logout";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(ACTION_LOGOUT))
        {
            // Clear the stored session and return to a fresh login screen
            UserPrefs.setUserUid("");
            UserPrefs.setUserStep(-1);
            UserPrefs.setAuthType(-1);
            UserPrefs.setLoginPwd("");
            UserPrefs.setSignTime("");
            UserPrefs.setBuyerIsVip("");
            UserPrefs.setWxOpenId("");
            UserPrefs.setWxUnionid("");
            UserPrefs.setSelectedDesignerCategory(0);
            UserPrefs.clearSkipBuyerAuth();
            UserPrefs.clearSkipDesignerDeposit();
            UserPrefs.clearUserState();

            Intent newIntent = new Intent(context, LoginActivity.class);
            // NEW_TASK lets the receiver's context start an activity. Combined with CLEAR_TASK, it
            // empties the existing task so that LoginActivity becomes its only activity.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(newIntent);
        }
    }
}
