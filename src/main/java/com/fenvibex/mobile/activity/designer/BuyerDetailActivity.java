/*
 * Shows a buyer's profile and lets the signed-in user follow, unfollow or chat with that buyer.
 * onCreate reads buyerId and an optional designerInfo from the intent. loadBuyer fills buyerInfo
 * and the views through bindBuyerInfo, and when designerInfo was not passed in, loadFollowStatus
 * fetches it using the current user's uid. designerInfo carries the follow status read by
 * refreshAttention, the follow toggle and the chat screen, and followBuyer and unfollowBuyer
 * update it locally after a confirmed reply. Until both buyerInfo and designerInfo are present,
 * follow clicks are ignored and chat only shows a toast.
 */
package com.fenvibex.mobile.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.chatui.Entity.UserInfo;

import error.ErrorHandler;

import model.FollowStateChangedEvent;

import transform.CropCircleTransformation;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import log.Logger;

import org.greenrobot.eventbus.EventBus;

import api.RequestParams;

import scheduler.Schedulers;

import com.bumptech.glide.load.Transformation;

/**
 * 买手客界面
 */
public class BuyerDetailActivity extends BaseAppCompatActivity {

    @Bind(R.id.img_buyer_head)
    public ImageView buyerHead;

    @Bind(R.id.tv_nickName)
    public TextView nickName;

    @Bind(R.id.tv_describe)
    public TextView describe;

    @Bind(R.id.tv_Attention)
    public TextView attention;

    @Bind(R.id.tv_company)
    public TextView company;

    @Bind(R.id.tv_position)
    public TextView position;

    @Bind(R.id.tv_category)
    public TextView category;

    @Bind(R.id.tv_level)
    public TextView level;

    @Bind(R.id.tv_place)
    public TextView place;

    @Bind(R.id.tv_fans)
    public TextView fans;

    @Bind(R.id.tv_focus)
    public TextView focus;

    @Bind(R.id.img_buyer_bg)
    public ImageView img_buyer_bg;

    @Bind(R.id.img_auth)
    public ImageView img_auth;

    /**
     * buyerId comes from the intent. buyerInfo holds the profile from loadBuyer. designerInfo
     * holds the follow status and chat identity read by the attention and chat handlers.
     */
    protected String buyerId;
    protected UserInfoEntity buyerInfo;
    protected UserInfoEntity designerInfo;

    /**
     * designerInfo may be null; onCreate then loads it from the server.
     */
    public static void launch(Context mContext, String buyerId, UserInfoEntity designerInfo) {
        Intent mIntent = new Intent(mContext, BuyerDetailActivity.class);
        mIntent.putExtra("buyerId", buyerId);
        mIntent.putExtra("designerInfo", designerInfo);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_detail);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.buyerId = getIntent().getStringExtra("buyerId");

        Logger.e("aaaaa", "buyerId===" + buyerId);
        this.designerInfo = (UserInfoEntity) getIntent().getSerializableExtra("designerInfo");

        if (designerInfo == null) {
            loadFollowStatus(buyerId);
        }

        // The profile request runs only for a non-empty buyerId. Otherwise the views stay unbound
        // and buyerInfo remains null.
        if (!TextUtils.isEmpty(buyerId)) {
            Logger.e("aaaaa", "buyerId==2=" );
            loadBuyer();
        }

        refreshAttention();
    }

    private void refreshAttention() {
        if (designerInfo == null) {
            loadFollowStatus(buyerId);
        } else {
            // A follow_status of 1 means the buyer is already followed, so the button offers
            // unfollow. Any other value shows follow.
            attention.setText((designerInfo.getFollow_status() == 1) ? "取消关注" : "关注");
        }
    }

    private void setRightDrawable(TextView textView, int rid) {
        // setCompoundDrawables draws with the bounds the drawable already has, unlike
        // setCompoundDrawablesWithIntrinsicBounds. That is why setBounds is applied first.
        Drawable drawable = getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这里一定要设置
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public void clickBuyerAttention(View view) {
        // 关注
        if (buyerInfo != null && designerInfo != null) {
            // isFollow on designerInfo decides the direction: a followed buyer is unfollowed,
            // otherwise the buyer is followed. Both calls use the buyerId from the intent.
            if (designerInfo.isFollow()) {
                unfollowBuyer(buyerId);
            } else {
                followBuyer(buyerId);
            }
        }
    }

    public void mianClickBuyerChat(View view) {
        // Users for whom DesignerPermissUtil.isVip is false get the SettleInDialog and never reach
        // the chat.
        if (!DesignerPermissUtil.isVip()){
            new SettleInDialog(this, 0).show();
            return ;
        }
        if (buyerInfo != null && designerInfo != null && !TextUtils.isEmpty(designerInfo.getHx_username())) {
            // The chat target's id, phone and uid come from designerInfo, while its chat type and
            // step come from buyerInfo.
            UserInfo toChatUser = new UserInfo(designerInfo.getFollow_status(), designerInfo.getHx_username(), designerInfo.getMobile(), designerInfo.getType());
            toChatUser.setId(designerInfo.getHx_username());
            toChatUser.setPhoneNum(designerInfo.getMobile());
            toChatUser.setUid(designerInfo.getUid());
            // getType and getStepStr must hold decimal integers, because Integer.parseInt throws
            // NumberFormatException otherwise.
            toChatUser.setToChatType(Integer.parseInt(buyerInfo.getType()));
            toChatUser.setStep(Integer.parseInt(buyerInfo.getStepStr()));
            ChatNavigator.openChat(this, false, toChatUser);
        } else {
            showToast("用户ID未知");
        }
    }

    public void loadBuyer() {
        showLoading();
        Map<String, String> params = RequestParams.buyerDetailParams(null, null, this, buyerId);
        addToCompositeSubscription(apiService.getBuyerInfo(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
            @Override
            public void call(SingleResultResponse<UserInfoEntity> response) {
                hideLoading();
                // When the success flag is false, the server's errmsg is toasted and buyerInfo
                // keeps its previous value (null on the first load).
                if (response.success()) {
                    buyerInfo = response.getResults();
                    bindBuyerInfo();
                } else {
                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                hideLoading();
                // Transport or parsing failures go to the shared ErrorHandler instead of a fixed
                // toast.
                ErrorHandler.handle(BuyerDetailActivity.this, error);
            }
        }));
    }


    private void bindBuyerInfo() {
        if (buyerInfo != null) {
            getSupportActionBar().setTitle(buyerInfo.getNickname());
            nickName.setText(buyerInfo.getNickname());
            describe.setText(buyerInfo.getDescription());
            company.setText(buyerInfo.getCompanyname());
            position.setText(buyerInfo.getPosition());
            // Level gets an "NO." prefix, so level 3 becomes "NO.3". Fans and follows get their
            // labels and four spaces.
            level.setText("NO." + buyerInfo.getLevel());
            fans.setText("粉丝    " + buyerInfo.getFace_num());
            focus.setText("关注    " + buyerInfo.getFocus_num());
            place.setText(buyerInfo.getArea_text());

            // Sex "0" selects the male icon and any other value the female one. getSex must not
            // return null, since equals is called on it.
            setRightDrawable(nickName, buyerInfo.getSex().equals("0") ? R.drawable.ic_man : R.drawable.ic_women);
            String cat = "";
            List category_name = buyerInfo.getCategory_name();
            if (category_name != null) {
                // Joins category names with single spaces and no trailing space. ["A", "B", "C"]
                // gives "A B C", a single entry gives just that name, and a null or empty list
                // leaves an empty string.
                for (int i = 0; i < category_name.size(); i++) {
                    cat += (String) category_name.get(i);
                    if (i != category_name.size() - 1) {
                        cat += " ";
                    }
                }
            }
            category.setText(cat);
            // The badge is shown only when level_name equals exactly 已认证. getLevel_name must not
            // return null.
            if (buyerInfo.getLevel_name().equals("已认证")) {
                img_auth.setVisibility(View.VISIBLE);
            } else {
                img_auth.setVisibility(View.GONE);
            }
            // The same head picture is loaded twice: once cropped to a circle for the avatar, and
            // once center-cropped as the background. Each load has its own placeholder and error
            // image.
            Glide.with(this).load(buyerInfo.getHead_pic_path())
                    .placeholder(R.drawable.ic_user_profile_default_avatar)
                    .error(R.drawable.ic_user_profile_default_avatar)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                    .into(buyerHead);

            Glide.with(this).load(buyerInfo.getHead_pic_path())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(img_buyer_bg);
        }
    }


    private void followBuyer(String buyerId) {
        showLoading();
        // The params pair the current user's uid with the buyer being followed.
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), buyerId);
        addToCompositeSubscription(apiService.followUser(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<String>>() {
            @Override
            public void call(SingleResultResponse<String> response) {
                hideLoading();
                // Success needs both the success flag and a non-empty result. Only then is
                // FollowStateChangedEvent posted and the local status set to 1, so later refreshes
                // agree.
                if (response.success() && !TextUtils.isEmpty(response.getResults())) {
                    EventBus.getDefault().post(new FollowStateChangedEvent()); //关注成功的时候，发通知
                    showToast("关注成功");
                    if (designerInfo != null) {
                        designerInfo.setFollow_status(1);
                    }
                    attention.setText("取消关注");
                } else {

                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                hideLoading();
                ErrorHandler.handle(BuyerDetailActivity.this, error);
            }
        }));
    }

    /**
     * Mirrors followBuyer with the unfollow endpoint. A success flag plus a non-empty result posts
     * FollowStateChangedEvent, resets the local status to 0 and relabels the button to follow.
     */
    private void unfollowBuyer(String buyerId) {
        showLoading();
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), buyerId);
        addToCompositeSubscription(apiService.unfollowUser(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<String>>() {
            @Override
            public void call(SingleResultResponse<String> response) {
                hideLoading();
                if (response.success() && !TextUtils.isEmpty(response.getResults())) {
                    EventBus.getDefault().post(new FollowStateChangedEvent());//取消关注，发通知
                    showToast("取消关注成功");
                    if (designerInfo != null) {
                        designerInfo.setFollow_status(0);
                    }
                    attention.setText("关注");
                } else {
                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                hideLoading();
                ErrorHandler.handle(BuyerDetailActivity.this, error);
            }
        }));
    }

    private void loadFollowStatus(String buyerId) {
        showLoading();
        // Calls getBuyerInfo like loadBuyer, but with params built from the current user's uid and
        // the buyer id. The returned entity becomes designerInfo and supplies the follow status.
        Map<String, String> params = RequestParams.buildBuyUidParams(null, null, this, UserPrefs.getUserUid(), buyerId);
        addToCompositeSubscription(apiService.getBuyerInfo(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
            @Override
            public void call(SingleResultResponse<UserInfoEntity> response) {
                hideLoading();
                if (response.success() && response.getResults() != null) {
                    designerInfo = response.getResults();
                    // designerInfo is now non-null, so refreshAttention takes its label branch and
                    // sets the text from the loaded status without another request.
                    refreshAttention();
                } else {
                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                hideLoading();
                ErrorHandler.handle(BuyerDetailActivity.this, error);
            }
        }));
    }

}
