/*
 * Shows a designer's profile page: header details, a follow toggle, share, chat and hire actions,
 * and three tab-switched fragment lists. onCreate reads the designer id and an optional profile
 * from the intent. It then starts two network loads, one filling designer for the header and one
 * filling userDetail for follow state, and builds the tabs. Both tab strips switch the same
 * fragments through showFragment, which shows one and hides the others in a single container.
 * Follow, favorite and login events update shared fields and labels from RxJava callbacks, and
 * each Subscription is handed to addSubscription.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.Entity_Fragment;
import com.fenvibex.mobile.entity.Entity_Share;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.TabEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.buyer.DesignerProductListFragment;
import com.fenvibex.mobile.fragment.buyer.DesignerSeriesListFragment;
import com.fenvibex.mobile.fragment.buyer.Fragment_DesignerInfo;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.ShareHelper;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.util.viewUtil.viewTabUtil.ColorTabScrollListener;
import com.fenvibex.mobile.util.viewUtil.viewTabUtil.MyXScrollView;
import com.fenvibex.mobile.widget.toolBar.OnToolBarListener;
import com.fenvibex.mobile.widget.toolBar.ToolBarType;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;
import com.flyco.tablayout.CommonTabLayout;
import com.hyphenate.chatui.Entity.UserInfo;

import api.RequestParams;

import refresh.Refreshable;

import error.ErrorHandler;

import density.DensityUtil;

import scheduler.Schedulers;

import rx.Subscription;

import rx.functions.Action1;

import model.FollowStateChangedEvent;
import model.LoginEvent;
import model.UserInfoHolder;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import transform.CropCircleTransformation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesignerChatDetailActivity extends BaseAppCompatActivity implements ColorTabScrollListener.ProgressListener, OnToolBarListener, Refreshable, OnTabSelectListener {


    @Bind(R.id.slidingTabLayout)
    public CommonTabLayout slidingTabLayout;

    @Bind(R.id.slidingTabLayout_Hide)
    public CommonTabLayout slidingTabLayout_Hide;

    @Bind(R.id.img_designer_head)
    public ImageView buyerHead;

    @Bind(R.id.img_designer_bg)
    public ImageView img_buyer_bg;

    @Bind(R.id.scrollView)
    public MyXScrollView scrollView;

    @Bind(R.id.tv_nickName)
    public TextView nickName;

    @Bind(R.id.tv_Attention)
    public TextView attention;

    @Bind(R.id.tv_level)
    public TextView level;

    @Bind(R.id.tv_fans)
    public TextView fans;

    @Bind(R.id.tv_focus)
    public TextView focus;

    @Bind(R.id.img_auth)
    public ImageView img_auth;

    @Bind(R.id.toolBar)
    public ToolCommBar toolBar;

    @Bind(R.id.myView)
    public LinearLayout myView;

    /**
     * Id of the designer shown, read from the toChatId extra; every request and each tab fragment
     * is keyed by it, and it stays null when the intent has no extras.
     */
    protected String chatId;
    /**
     * Filled only by loadDesignerInfo; bindDesignerInfo reads it for the header texts, badge and
     * images.
     */
    protected UserInfoEntity designer;
    /**
     * Holds follow_status, share data and the chat account; it is set from the intent extra and
     * replaced by each successful loadUserInfo.
     */
    protected UserInfoEntity userDetail;

    protected ArrayList<CustomTabEntity> tabEntities;
    /**
     * Index i names tab i and tags fragment i, so this order has to match the order in which
     * initTabs adds to fragments.
     */
    protected String[] tabTitles = {"商品", "介绍", "系列"};
    protected ColorTabScrollListener scrollHelper;
    protected Fragment_DesignerInfo infoFragment;
    protected DesignerSeriesListFragment seriesFragment;
    protected DesignerProductListFragment productFragment;
    protected FragmentTransaction transaction;
    /**
     * Positions 0 to 2 hold the product, info and series fragments; tab positions are used
     * directly as indexes into this list.
     */
    protected List<Entity_Fragment> fragments;
    /**
     * Built on the first share tap and reused for later taps.
     */
    protected ShareHelper shareHelper;

    /**
     * Both overloads store the id under toChatId; only this one also passes a profile under
     * userDetailInfo, which onCreate reads back with getSerializable, so the key strings must stay
     * in step.
     */
    public static void start(Context context, UserInfoEntity info, String fId) {
        Intent intent = new Intent(context, DesignerChatDetailActivity.class);
        intent.putExtra("userDetailInfo", info);
        intent.putExtra("toChatId", fId);
        context.startActivity(intent);
    }

    /**
     * Without a profile, userDetail stays null until loadUserInfo replies, and the info tab is
     * created with null.
     */
    public static void start(Context context, String fId) {
        Intent intent = new Intent(context, DesignerChatDetailActivity.class);
        intent.putExtra("toChatId", fId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_designer_page);
        // Binding must follow setContentView, since the fields are looked up in the inflated
        // layout, and must come before any use of scrollView or toolBar below.
        ButterKnife.bind(this);
        initBaseView();
        scrollHelper = new ColorTabScrollListener(scrollView, 1, 1d);
        // Scroll progress from scrollView is reported back to onProgress.
        scrollHelper.setProgressListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chatId = bundle.getString("toChatId");
            userDetail = (UserInfoEntity) getIntent().getExtras().getSerializable("userDetailInfo");
        }
        toolBar.setOnToolBarListener(this);
        // The header request runs only for a non-empty id, while loadUserInfo below runs even when
        // chatId is null.
        if (!TextUtils.isEmpty(chatId))
            loadDesignerInfo();
        // A profile from the intent sets the follow label at once, before any network reply.
        if (userDetail != null)
            bindFollowStatus(userDetail);
        loadUserInfo(chatId);
        // Tabs are built last, once userDetail from the intent is known, because the info fragment
        // takes it as an argument.
        initTabs();
    }

    @Override
    protected boolean isSlidingEnabled() {
        return true;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        productFragment = DesignerProductListFragment.newInstance(chatId, true);
        if (userDetail != null)
            infoFragment = Fragment_DesignerInfo.newInstance(chatId, userDetail);
        else
            infoFragment = Fragment_DesignerInfo.newInstance(chatId, null);
        seriesFragment = DesignerSeriesListFragment.newInstance(chatId);
        fragments.add(new Entity_Fragment(0, productFragment));
        fragments.add(new Entity_Fragment(1, infoFragment));
        fragments.add(new Entity_Fragment(2, seriesFragment));
        transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Skipping fragments that are already added keeps the same instance from being added
            // twice; each one is tagged with its tab title.
            if (!fragments.get(i).getBaseFragment().isAdded())
                transaction.add(R.id.container, fragments.get(i).getBaseFragment(), tabTitles[i]);
        }
        transaction.commit();
        tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(tabTitles[0]));
        tabEntities.add(new TabEntity(tabTitles[1]));
        tabEntities.add(new TabEntity(tabTitles[2]));
        slidingTabLayout.setTabData(tabEntities);
        // Both strips share one tab list, so their positions match and onTabSelect can keep them
        // in step.
        slidingTabLayout_Hide.setTabData(tabEntities);
        slidingTabLayout.setOnTabSelectListener(this);
        slidingTabLayout_Hide.setOnTabSelectListener(this);
        // Commits are queued in order, so this show/hide transaction runs after the add
        // transaction above.
        showFragment(0);
    }

    /**
     * Example: showFragment(1) shows the info fragment and hides fragments 0 and 2 unless they are
     * already hidden.
     */
    protected void showFragment(int index) {
        // An index at or past the list size does nothing; a negative index matches no i, so every
        // visible fragment is hidden.
        if (fragments != null && index < fragments.size()) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                BaseFragment fragment = fragments.get(i)
                        .getBaseFragment();
                if (index == i) {
                    transaction.show(fragment);
                } else {
                    // 判断该Fragment是否已经隐藏
                    if (!fragment.isHidden()) {
                        transaction.hide(fragment);
                    }
                }
            }
            transaction.commit();
        }
    }

    /**
     * Pager adapter backed by two parallel lists; addFragment appends to both, so position i
     * yields fragment i and title i.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            titleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions stay below getCount, and titleList always has the same length as
            // fragmentList.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    public void ShowAllOk(View view) {

    }


    @Override
    public void onProgress(View view, double fraction, double scrollY) {
        // A fraction of 0 always hides myView; otherwise it is shown only once scrollY reaches 210
        // dp.
        if (fraction==0){
            myView.setVisibility(View.GONE);
        }else {
            // The threshold is converted for screen density; if dip2px yields 420 px, scrollY 400
            // keeps myView gone and 450 shows it.
            if (scrollY >= (float) DensityUtil.dip2px(this, 210.0F)) {
                myView.setVisibility(View.VISIBLE);
            } else {
                myView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onProgressContinued(View view, double fraction, double scrollY) {

    }

    @Override
    public void onTabSelect(int position) {
        // Whichever strip was tapped, both are set to the position, so the two strips and the
        // shown fragment stay in step.
        showFragment(position);
        slidingTabLayout.setCurrentTab(position);
        slidingTabLayout_Hide.setCurrentTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    @Override
    public void onRightEvent(View view, ToolBarType type) {
        // Share does nothing until userDetail carries share data. The helper is built from that
        // data on the first tap and reused afterwards, so a later replacement of userDetail does
        // not change what is shared. Any exception here is caught and ignored.
        try {
            if (userDetail != null && userDetail.getShare() != null) {
                if (shareHelper == null) {
                    Entity_Share entity_share = userDetail.getShare();
                    shareHelper = new ShareHelper(entity_share.getShare_title(), entity_share.getShare_url(), entity_share.getShare_description(), entity_share.getShare_image(),this);
                }
                shareHelper.showShare();
            }
        } catch (Exception e) {
        }
    }


    /**
     * 点击设计系列
     */
    public void clickSeriesItem(View view) {
        // Expects the series entity stored on the tapped view under the tag_obj key; any other tag
        // is ignored. The designer id and userDetail are passed along to the series screen.
        if (null != view.getTag(R.string.tag_obj) && view.getTag(R.string.tag_obj) instanceof ProductSeriesEntity) {
            ProductSeriesEntity entity = (ProductSeriesEntity) view.getTag(R.string.tag_obj);
            if (null != entity) {
                DesignerSeriesDetailActivity.startWithDesigner(this, chatId, entity, userDetail, true);
            }
        }
    }

    /**
     * 点击商品
     */
    public void clickProductItem(View view) {
        // Opens the tapped product by its id, but returns early when the product fragment, its
        // adapter or the adapter's data is missing.
        if (null != view.getTag(R.string.tag_obj) && view.getTag(R.string.tag_obj) instanceof ProductDetailsEntity) {
            ProductDetailsEntity item = (ProductDetailsEntity) view.getTag(R.string.tag_obj);
            if (productFragment == null || productFragment.getAdapter() == null || productFragment.getAdapter().getData() == null)
                return;
            ArrayList<String> list = new ArrayList<>(productFragment.getAdapter().getData().size());
            for (ProductDetailsEntity entity : productFragment.getAdapter().getData())
                list.add(entity.getId());
            ProductDetailActivity.start(this, item.getId());
        }
    }

    /**
     * 加载设计师个人信息
     */
    public void loadDesignerInfo() {
        // Parameters are built from chatId; on success the result is stored in designer, posted on
        // EventBus as a UserInfoHolder, and then bound to the header.
        Map<String, String> params = RequestParams.buildOwnerParams(null, null, this, chatId);
        Subscription subscription = apiService.getPersonalInfo(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<UserInfoEntity> result) {
                        if (result.success()) {
                            designer = result.getResults();
                            EventBus.getDefault().post(new UserInfoHolder(designer));
                            bindDesignerInfo();
                        } else {
                            DesignerChatDetailActivity.this.showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable arg) {
                        // Errors raised by the request go to ErrorHandler rather than to a toast.
                        ErrorHandler.handle(DesignerChatDetailActivity.this, arg);
                    }
                });
        addSubscription(subscription);
    }


    private void loadUserInfo(String chatId) {
        showLoading();
        // Sends the current user's uid together with chatId; the reply is the source of userDetail
        // and of the follow label.
        Map<String, String> params = RequestParams.buildDesignerUidParams(null, null, this, UserPrefs.getUserUid(), chatId);
        Subscription subscription = apiService.getDesignerInfo(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<UserInfoEntity> result) {
                        // Both the success and the error callback stop the refresh indicator and
                        // the loading view, so a refresh started in onVisibleChanged is ended
                        // here.
                        finishRefresh();
                        hideLoading();
                        // A success without results is handled like a failure and shows errmsg;
                        // userDetail then keeps its old value.
                        if (result.success() && result.getResults() != null) {
                            userDetail = result.getResults();
                            bindFollowStatus(userDetail);
                        } else
                            DesignerChatDetailActivity.this.showToast(result.getErrmsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable arg) {
                        finishRefresh();
                        hideLoading();
                        ErrorHandler.handle(DesignerChatDetailActivity.this, arg);
                    }
                });
        addSubscription(subscription);
    }

    private void bindFollowStatus(UserInfoEntity info) {
        // A null info starts loadUserInfo instead, and a successful reply comes back here with a
        // non-null value.
        if (info == null)
            loadUserInfo(chatId);
        else {
            userDetail = info;
            // follow_status 1 shows 取消关注; any other value shows 关注.
            attention.setText(userDetail.getFollow_status() == 1 ? "取消关注" : "关注");
        }
    }

    private void bindDesignerInfo() {
        // Does nothing while designer is still null.
        if (designer != null) {
            toolBar.setTitle(designer.getNickname());
            nickName.setText(designer.getNickname());
            level.setText("诚信度：" + designer.getPoints());
            fans.setText("粉丝    " + designer.getFace_num());
            focus.setText("关注    " + designer.getFocus_num());
            // sex "0" picks ic_man and any other value picks ic_women; a null sex throws here.
            setDrawableLeft(nickName, designer.getSex().equals("0") ? R.drawable.ic_man : R.drawable.ic_women);
            // member_type "0" hides the badge, and "1" to "3" each pick a badge image; any other
            // value leaves img_auth as it was.
            switch (designer.getMember_type()) {
                case "0":
                    img_auth.setVisibility(View.GONE);
                    break;
                case "1":
                    img_auth.setVisibility(View.VISIBLE);
                    img_auth.setImageResource(R.drawable.ic_basevip);
                    break;
                case "2":
                    img_auth.setVisibility(View.VISIBLE);
                    img_auth.setImageResource(R.drawable.ic_advancedvip);
                    break;
                case "3":
                    img_auth.setVisibility(View.VISIBLE);
                    img_auth.setImageResource(R.drawable.ic_platinumvip);
                    break;
            }
            // The same head_pic_path feeds both images: cropped to a circle for the avatar and
            // left as is for the background, each with its own placeholder for loading and error.
            Glide.with(this).load(designer.getHead_pic_path()).placeholder(R.drawable.ic_user_profile_default_avatar).error(R.drawable.ic_user_profile_default_avatar).bitmapTransform(new Transformation[]{new CropCircleTransformation(this)}).into(buyerHead);
            Glide.with(this).load(designer.getHead_pic_path()).placeholder(R.drawable.ic_image_placeholder_large).error(R.drawable.ic_image_placeholder_large).into(img_buyer_bg);
        }
    }

    private void setDrawableLeft(TextView textView, int drawableId) {
        Drawable drawableLeft = getResources().getDrawable(drawableId);
        // Bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws with the drawable's own bounds; the third argument places it after the text.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawableLeft, null);
    }

    /**
     * 点击关注按钮
     */
    public void clickBuyerAttention(View view) {
        // Signed-out users go to login first. Signed-in users toggle follow by
        // userDetail.isFollow(), and nothing happens until userDetail has loaded.
        if (UserPrefs.isLoggedIn()) {
            if (userDetail != null) {
                if (userDetail.isFollow()) {
                    unfollow(chatId);
                } else {
                    follow(chatId);
                }
            }
        } else {
            LoginActivity.startLoginFirst(this, 2);
        }
    }

    public void clickDesignerChat(View view) {
        if (UserPrefs.isLoggedIn()) {
            // Chat needs the designer's hx_username; without it a toast reports the user id as
            // unknown.
            if (userDetail != null && userDetail != null && !TextUtils.isEmpty(userDetail.getHx_username())) {
                UserInfo info = new UserInfo(userDetail.getFollow_status(), userDetail.getHx_username(), userDetail.getMobile(), userDetail.getType());
                info.setId(userDetail.getHx_username());
                info.setPhoneNum(userDetail.getMobile());
                info.setUid(userDetail.getUid());
                // getType must be a decimal integer string here, or parseInt throws
                // NumberFormatException.
                info.setToChatType(Integer.parseInt(userDetail.getType()));
                info.setStep(userDetail.getStep());
                ChatNavigator.openChat(this, false, info);
            } else {
                showToast("用户ID未知");
            }
        } else {
            LoginActivity.startLoginFirst(this, 2);
        }
    }


    /**
     * Success needs a non-empty result. The local follow status and label are then set to "not
     * followed" without refetching, and a FollowStateChangedEvent is published.
     */
    private void unfollow(String chatId) {
        // The loading view is shown before the request and hidden again in both callbacks.
        showLoading();
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), chatId);
        Subscription subscription = apiService.unfollowUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> result) {
                        hideLoading();
                        if (result.success() && !TextUtils.isEmpty(result.getResults())) {
                            EventBus.getDefault().post(new FollowStateChangedEvent());
                            DesignerChatDetailActivity.this.showToast("取消关注成功");
                            if (userDetail != null)
                                userDetail.setFollow_status(0);
                            attention.setText("关注");
                        } else {
                            DesignerChatDetailActivity.this.showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable arg) {
                        hideLoading();
                        ErrorHandler.handle(DesignerChatDetailActivity.this, arg);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Works like unfollow in reverse: a success with non-empty results sets follow_status to 1,
     * switches the label to 取消关注 and publishes FollowStateChangedEvent; any other result shows
     * errmsg.
     */
    private void follow(String chatId) {
        showLoading();
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), chatId);
        Subscription subscription = apiService.followUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> result) {
                        hideLoading();
                        if (result.success() && !TextUtils.isEmpty(result.getResults())) {
                            EventBus.getDefault().post(new FollowStateChangedEvent());
                            DesignerChatDetailActivity.this.showToast("关注成功");
                            if (userDetail != null)
                                userDetail.setFollow_status(1);
                            attention.setText("取消关注");
                        } else {
                            DesignerChatDetailActivity.this.showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable arg) {
                        hideLoading();
                        ErrorHandler.handle(DesignerChatDetailActivity.this, arg);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Reached through the binder's debounced listener on lin_Hire; signed-in users go to
     * Activity_BuyType with chatId, and others go to login.
     */
    @OnClick({R.id.lin_Hire})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lin_Hire:
                if (UserPrefs.isLoggedIn()) {
                    //邀请设计师
                    Activity_BuyType.start(this, chatId, "4", null);
                } else {
                    LoginActivity.startLoginFirst(this, 2);
                }
                break;
        }
    }

    /**
     * After a login, the header info and follow status are reloaded so they reflect the signed-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent model) {
        if (model != null) {
            if (!TextUtils.isEmpty(chatId)) {
                loadDesignerInfo();
            }
            loadUserInfo(chatId);
        }
    }

    /**
     * isRefresh selects a full reload of products, follow status and series. Otherwise the next
     * product or series page loads while its tab is visible, and the refresh indicator stops.
     */
    @Override
    public void onVisibleChanged() {
        super.onVisibleChanged();
        if (isRefresh) {
            // Uses productFragment and seriesFragment directly, so this relies on initTabs having
            // run in onCreate.
            productFragment.refresh();
            loadUserInfo(chatId);
            seriesFragment.refresh();
        } else {
            if (!productFragment.isHidden()) {
                productFragment.loadMore();
            }
            if (!seriesFragment.isHidden()) {
                seriesFragment.loadMore();
            }
            finishRefresh();
        }
    }

    /**
     * Sent with every favorite and unfavorite request made from this activity.
     */
    private String collectType = "2";
    /**
     * Shared by all series items. A series-entity tag resets it from that entity's follow_status.
     * For a plain String tag, whether that id was collected from this screen decides it.
     */
    private boolean collected;
    /**
     * Ids favorited from this screen; addCollect adds an id and removeCollect drops it, each only
     * after a successful reply.
     */
    private final Set<String> collectedIds = new HashSet<String>();
    /**
     * The view from the latest favorite tap; updateLikeIcon redraws this view.
     */
    private ImageView likeView;

    /**
     * Toggles a favorite for the tapped heart, whose iv_like tag is either an id string or a
     * series entity; an empty id or any other tag does nothing. Example: a String tag "a1" that is
     * not in collectedIds leads to addCollect("a1"), and after its success a second tap finds "a1"
     * and calls removeCollect.
     */
    public void addCollectSeries(View view) {
        if (UserPrefs.isLoggedIn()) {
            Object tag = view.getTag(R.string.iv_like);
            if (null != tag && tag instanceof String) {
                likeView = (ImageView) view;
                String aId = (String) tag;
                collected = collectedIds.contains(aId);
                if (!TextUtils.isEmpty(aId)) {
                    if (collected)
                        removeCollect(aId);
                    else
                        addCollect(aId);
                }
            } else if (null != tag && tag instanceof ProductSeriesEntity) {
                ProductSeriesEntity entity = (ProductSeriesEntity) tag;
                collected = entity.getFollow_status() == 1;
                likeView = (ImageView) view;
                String aId = entity.getId();
                if (!TextUtils.isEmpty(aId)) {
                    if (collected)
                        removeCollect(aId);
                    else
                        addCollect(aId);
                }
            }
        } else {
            LoginActivity.startLoginFirst(this, 2);
        }
    }

    /**
     * Needs likeView to be set; it is called only from the favorite callbacks, which run after
     * addCollectSeries has assigned it.
     */
    private void updateLikeIcon() {
        if (collected) {
            likeView.setImageResource(R.drawable.ic_like_large);
        } else {
            likeView.setImageResource(R.drawable.ic_like_large_unselect);
        }
    }

    private void addCollect(final String aimId) {
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null, this, UserPrefs.getUserUid(), aimId, collectType);
        Subscription subscription = apiService.favoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> result) {
                        hideLoading();
                        // A reply without success only hides the loading view, with no message and
                        // no change to the icon.
                        if (result.success()) {
                            showToast("添加收藏成功");
                            collected = true;
                            collectedIds.add(aimId);
                            updateLikeIcon();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable arg) {
                        hideLoading();
                        ErrorHandler.handle(DesignerChatDetailActivity.this, arg);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Sends the same parameters as addCollect to unfavoriteItem; on success it clears collected,
     * removes the id from collectedIds and redraws the icon.
     */
    private void removeCollect(final String aimId) {
        Map<String, String> params = RequestParams.buildAimTypeParams(null, null, this, UserPrefs.getUserUid(), aimId, collectType);
        Subscription subscription = apiService.unfavoriteItem(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> result) {
                        hideLoading();
                        if (result.success()) {
                            showToast("取消收藏成功");
                            collected = false;
                            collectedIds.remove(aimId);
                            updateLikeIcon();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable arg) {
                        hideLoading();
                        ErrorHandler.handle(DesignerChatDetailActivity.this, arg);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

}
