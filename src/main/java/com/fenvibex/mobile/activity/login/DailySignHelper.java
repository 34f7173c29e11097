/*
 * Asks the server to record a daily sign-in whenever the sign date stored on this device is not
 * today. For a sign action it then fetches the user's points and shows them in a toast.
 * checkDailySign compares the stored date with today's "yyyy-MM-dd" string before it calls
 * dailySignIn, and showSignReward is the step that writes today's date back to UserPrefs. Both
 * requests are added to the calling activity's subscriptions, and their errors go to ErrorHandler
 * with that activity.
 */
package com.fenvibex.mobile.activity.login;

import android.text.TextUtils;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.MyPointsRanksEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.DateUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyToa;

import api.RequestParams;
import scheduler.Schedulers;
import error.ErrorHandler;
import rx.Subscription;
import rx.functions.Action1;

import java.util.Map;

public class DailySignHelper {
    /**
     * Action codes passed to dailySignIn. Only SIGN_ACTION leads on to the points lookup and the
     * reward toast.
     */
    public static final String SIGN_ACTION = "1";
    public static final String OTHER_ACTION = "2";

    public void checkDailySign(BaseAppCompatActivity context, String action) {
        String signTime = UserPrefs.getSignTime();
        final String nowTime = DateUtil.formatCurrentTime("yyyy-MM-dd");

        // Both sides are "yyyy-MM-dd" strings, so any stored date other than today's sends the
        // request. An empty stored value, as before the first sign-in, also sends it.
        if (TextUtils.isEmpty(signTime) || !signTime.equals(nowTime)) {
            Map<String, String> params = RequestParams.buildUidTypeParams(
                    null, null, context,
                    UserPrefs.getUserUid(), action);

            Subscription subscription = BaseAppCompatActivity.apiService.dailySignIn(params)
                    .compose(Schedulers.io())
                    .subscribe(new Action1<SingleResultResponse<String>>() {
                        @Override
                        public void call(SingleResultResponse<String> response) {
                            if (response.success()) {
                                // A successful OTHER_ACTION call shows nothing and leaves the
                                // stored sign date as it was, so the next check on the same day
                                // calls the server again.
                                if (action.equals(SIGN_ACTION)) {
                                    showSignReward(context);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ErrorHandler.handle(context, throwable);
                        }
                    });
            context.addSubscription(subscription);
        }
    }

    /**
     * Looks up the user's points using the stored uid and user type. It fills the
     * login_in_every_day format string with signed days, points just earned and total points, in
     * that order.
     */
    private void showSignReward(final BaseAppCompatActivity context) {
        Map<String, String> params = RequestParams.buildUserTypeQueryParams(
                null, null, context,
                UserPrefs.getUserUid(), String.valueOf(UserPrefs.getUserType()));

        Subscription subscription = BaseAppCompatActivity.apiService.getMyPoints(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<SingleResultResponse<MyPointsRanksEntity>>() {
                    @Override
                    public void call(SingleResultResponse<MyPointsRanksEntity> response) {
                        if (response.success()) {
                            MyPointsRanksEntity result = response.getResults();
                            if (result != null) {
                                new MyToa(context).toa(String.format(context.getString(R.string.login_in_every_day), "" + result.getSigned_day(), "" + result.getSign_points(), "" + result.getPoints()));
                                // The date is written only after a non-null result is shown. A
                                // failed lookup or an empty result leaves it unchanged, so a later
                                // checkDailySign call repeats the sign-in request.
                                UserPrefs.setSignTime(DateUtil.formatCurrentTime("yyyy-MM-dd"));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.handle(context, throwable);
                    }
                });
        context.addSubscription(subscription);
    }
}
