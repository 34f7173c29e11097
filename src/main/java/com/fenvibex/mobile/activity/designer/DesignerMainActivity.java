/*
 * Home screen for designers: a bottom RadioGroup switches between a workbench, trends, notice and
 * profile fragment through switchFragment, with the workbench shown first. onCreate also runs the
 * daily sign-in check and loads adverts, showing the first advert in a BannerDialog.
 * setUnreadBadge overrides the base class to show a numeric unread count. The same follow, chat
 * and buyer-item handlers as the buyer list screen are provided here, posting
 * FollowStateChangedEvent after a successful follow change.
 */
package com.fenvibex.mobile.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.BaseMainActivity;
import com.fenvibex.mobile.activity.login.DailySignHelper;
import com.fenvibex.mobile.activity.myprofile.DesignerProfileFragment;
import com.fenvibex.mobile.dialog.BannerDialog;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.CategoryImageEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.NoticeFragment;
import com.fenvibex.mobile.fragment.TrendsFragment;
import com.fenvibex.mobile.fragment.designer.WorkBenchFragment;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import model.FollowStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class DesignerMainActivity extends BaseMainActivity {
    /**
     * The tab fragments start null, are created on their first selection and then reused, so each
     * tab keeps a single instance.
     */
    private WorkBenchFragment workBenchFragment;
    private TrendsFragment trendsFragment;
    private DesignerProfileFragment profileFragment;
    private Fragment noticeFragment;

    @Bind(R.id.rg_bottom)
    RadioGroup rgBottom;
    @Bind(R.id.iv_unread_msg)
    ImageView ivUnreadMsg;

    @Bind(R.id.iv_unreadNum)
    TextView unreadNum;


    public static void start(Context context) {
        context.startActivity(new Intent(context, DesignerMainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_main);
        ButterKnife.bind(this);
        initViews();

        DailySignHelper mLoginHelper = new DailySignHelper();
        mLoginHelper.checkDailySign(this,"1");

        // The listener only reacts to later radio changes; the first fragment is shown by the
        // direct switchFragment call below, not through this listener.
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_main_page:
                        if (workBenchFragment == null) {
                            workBenchFragment = new WorkBenchFragment();
                        }
                        switchFragment(workBenchFragment);
                        break;
                    case R.id.rb_trend:
                        if (trendsFragment == null) {
                            trendsFragment = new TrendsFragment();
                        }
                        switchFragment(trendsFragment);
                        break;
                    case R.id.rb_notice:
                        if (noticeFragment == null) {
                            noticeFragment = new NoticeFragment();
                        }
                        switchFragment(noticeFragment);
                        break;
                    case R.id.rb_mine:
                        if (profileFragment == null) {
                            profileFragment = new DesignerProfileFragment();
                        }
                        switchFragment(profileFragment);
                        break;
                }
            }
        });

        // On a fresh start the field is still null here, so this creates the default workbench
        // fragment.
        if (workBenchFragment == null) {
            workBenchFragment = new WorkBenchFragment();
        }
        switchFragment(workBenchFragment);

        // Runs once per onCreate, so the advert banner can appear each time this screen is
        // created.
        loadAdvert();
    }

    private void initViews() {

    }

    private void refreshUnreadBadge() {
        String uid = UserPrefs.getUserUid();
        if (!TextUtils.isEmpty(uid)) {
            if (UserPrefs.getUserType() == 1) {
                if (!DesignerPermissUtil.isPayed()) {
                    new SettleInDialog(this,0).show();
                }
                return;
            }
        } else {
            return;
        }
    }

    /**
     * A positive count shows the number, e.g. 3 shows "3"; zero or a negative count hides the
     * number and clears its text; the icon is hidden in both cases.
     */
    @Override
    public void setUnreadBadge(int unreadCount) {
        if (unreadCount > 0) {
            ivUnreadMsg.setVisibility(View.INVISIBLE);
            unreadNum.setVisibility(View.VISIBLE);
            unreadNum.setText(unreadCount + "");
        } else {
            ivUnreadMsg.setVisibility(View.INVISIBLE);
            unreadNum.setVisibility(View.INVISIBLE);
            unreadNum.setText("");
        }
    }

    /**
     * Users below step 5 are sent back into registration, e.g. step 1 opens the profile screen;
     * step 5 or above opens PublishActivity.
     */
    public void clickCreate(View view) {
        if (UserPrefs.getUserStep() < 5){
            DesignerActivity.continueRegistration(this);
        } else {
            PublishActivity.start(this);
        }
    }

    /**
     * Same rules as on the buyer list screen: a missing or non-UserInfoEntity tag is ignored, and
     * isFollow picks the request.
     */
    public void clickAttention(View view) {
        if (view.getTag(R.string.tag_obj) == null)
            return;

        if (!(view.getTag(R.string.tag_obj) instanceof UserInfoEntity)) {
            return;
        }

        UserInfoEntity userInfoEntity = (UserInfoEntity) view.getTag(R.string.tag_obj);

        if (userInfoEntity.isFollow()) {
            unfollow(userInfoEntity.getUid());
        } else {
            follow(userInfoEntity.getUid());
        }
    }

    /**
     * Unpaid users get the SettleInDialog; paid users open a chat with the tagged user.
     */
    public void clickChat(View view) {
        if (!DesignerPermissUtil.isPayed()) {
            new SettleInDialog(this, 0).show();
        } else {
            if (view.getTag(R.string.tag_obj) == null)
                return;

            if (!(view.getTag(R.string.tag_obj) instanceof UserInfoEntity)) {
                return;
            }

            UserInfoEntity userInfoEntity = (UserInfoEntity) view.getTag(R.string.tag_obj);
            ChatNavigator.openChatForUser(this, userInfoEntity,false);
        }
    }

    /**
     * The uid passed in is the user to follow; success requires both a success flag and a
     * non-empty result.
     */
    private void follow(String follow) {
        showLoading();
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(),
                follow);
        addSubscription(apiService.followUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        hideLoading();

                        if (response.success() && !TextUtils.isEmpty(response.getResults())) {
                            EventBus.getDefault().post(new FollowStateChangedEvent());
                            showToast("关注成功");
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(DesignerMainActivity.this, throwable);
                    }
                }));
    }

    /**
     * Mirrors follow() using unfollowUser and the unfollow message.
     */
    private void unfollow(String follow) {
        showLoading();
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(),
                follow);
        addSubscription(apiService.unfollowUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        hideLoading();

                        if (response.success() && !TextUtils.isEmpty(response.getResults())) {
                            EventBus.getDefault().post(new FollowStateChangedEvent());
                            showToast("取消关注成功");
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(DesignerMainActivity.this, throwable);
                    }
                }));
    }

    /**
     * Uses the R.string.lin_item tag key and opens BuyerDetailActivity with the entity's uid.
     */
    public void buyerItemClick(View view) {
        Object obj = view.getTag(R.string.lin_item);
        if (obj != null && obj instanceof UserInfoEntity) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) obj;
            BuyerDetailActivity.launch(this, userInfoEntity.getUid(), userInfoEntity);
        }
    }

    /**
     * Created on the first advert response that has results and then reused for later loads.
     */
    protected BannerDialog imageDialog;

    /**
     * Failures are swallowed by the empty error callback, so a failed request simply shows no
     * banner.
     */
    private void loadAdvert() {
        Map<String, String> params = RequestParams.buildMemberUidParams(null, null, this, UserPrefs.getUserUid());

        addSubscription(apiService.getAdverts(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<CategoryImageEntity.BgType>>() {
                    @Override
                    public void call(ListResultResponse<CategoryImageEntity.BgType> response) {
                        hideLoading();

                        // Only the first advert is used; a response with 3 adverts shows index 0,
                        // and an empty or null list shows nothing.
                        if (response.success() && response.getResults() != null && response.getResults().size() > 0) {
                            if (imageDialog == null) {
                                imageDialog = new BannerDialog(DesignerMainActivity.this);
                            }
                            final CategoryImageEntity.BgType imageEntity = response.getResults().get(0);
                            if (imageEntity != null) {
                                String imgUrl = imageEntity.getImage_url();
                                // The dialog is shown only when that advert has a non-empty image
                                // URL.
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    imageDialog.show();
                                    imageDialog.setBgType(imageEntity);
                                    imageDialog.loadBanner(imgUrl);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

}
