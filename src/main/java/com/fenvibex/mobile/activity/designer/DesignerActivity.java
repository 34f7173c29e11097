/*
 * Routes the user to the screen for their stored registration step, using UserPrefs for the step
 * and auth type and App's in-memory user info for the entity passed along.
 */
package com.fenvibex.mobile.activity.designer;

import android.content.Context;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.activity.login.AuthenticationActivity;
import com.fenvibex.mobile.activity.login.DepositActivity;
import com.fenvibex.mobile.activity.login.RealNameAuthActivity;
import com.fenvibex.mobile.activity.login.UserProfileActivity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.util.UserPrefs;

import log.Logger;

public class DesignerActivity {
    // Opens the screen that belongs to the user's current registration step.
    public static void continueRegistration(Context context) {
        UserInfoEntity userInfoEntity = App.getInstance().getUserInfo();
        int step = UserPrefs.getUserStep();
        Logger.e("aaaaa","step=="+step);
        // Steps outside 1 to 5 open nothing.
        switch (step){
            case 1:
                UserProfileActivity.start(context, userInfoEntity);
                break;
            case 2:
                int authType = UserPrefs.getAuthType();
                // Auth type 0 leads to real-name verification; any other type opens
                // AuthenticationActivity without a user entity.
                if (authType == 0) {
                    RealNameAuthActivity.start(context);
                } else {
                    AuthenticationActivity.start(context, authType, null);
                }
                break;
            case 3:
            case 4:
                // For steps 3 and 4 with auth type 0, nothing is opened.
                if (UserPrefs.getAuthType() != 0 ) {
                    AuthenticationActivity.start(context, UserPrefs.getAuthType(), userInfoEntity);
                }
                break;
            case 5:
                // Needs App.getInstance().getUserInfo() to be non-null, since the auth type and
                // member type are read from that entity.
                DepositActivity.startWithMemberType(context, 1, userInfoEntity.getAuthtype(), userInfoEntity.getMember_type(), false);
                break;
        }
    }
}
