/*
 * Serves as the buyer's home screen: a bottom RadioGroup switches the shown fragment through
 * switchFragment, and each fragment is created on first selection and reused afterwards. onCreate
 * binds views, wires the tabs and shows the main page. It then requests the designer type list, an
 * advert shown in a BannerDialog, and, when logged in, a refresh of the user's profile. The shop,
 * shopping bag and mine tabs, plus some click handlers, send logged-out users to login. EventBus
 * handlers react to login and to a finish code, and onResume redirects to phone or uuid binding
 * when the cached profile lacks them.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.BaseMainActivity;
import com.fenvibex.mobile.activity.login.DailySignHelper;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.activity.login.buyVip.BuyVipActivity;
import com.fenvibex.mobile.activity.myprofile.Activity_BindTel;
import com.fenvibex.mobile.activity.myprofile.Activity_BindUUID;
import com.fenvibex.mobile.activity.myprofile.MyProfileFragment;
import com.fenvibex.mobile.dialog.BannerDialog;
import com.fenvibex.mobile.entity.CategoryImageEntity;
import com.fenvibex.mobile.entity.Entity_DesignerType;
import com.fenvibex.mobile.entity.Entity_GoodsHomeType;
import com.fenvibex.mobile.entity.Entity_Series;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.TrendsFragment;
import com.fenvibex.mobile.fragment.buyer.BuyerMainPageFragment;
import com.fenvibex.mobile.fragment.buyer.Fragment_Brand;
import com.fenvibex.mobile.fragment.buyer.Fragment_Find;
import com.fenvibex.mobile.fragment.buyer.ShoppingBagFragment;
import com.fenvibex.mobile.util.UserPrefs;

import error.ErrorHandler;
import model.CodedPayload;
import model.LoginEvent;
import model.TaggedValue;
import refresh.Refreshable;
import log.Logger;
import api.RequestParams;
import scheduler.Schedulers;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyerMainActivity extends BaseMainActivity implements Refreshable {

    protected BannerDialog bgDialog;
    private BuyerMainPageFragment mainPageFragment;
    private TrendsFragment trendsFragment;
    private ShoppingBagFragment shoppingBagFragment;
    private Fragment_Brand brandFragment;
    private Fragment_Find findFragment;
    private MyProfileFragment mineFragment;

    /**
     * Starts this activity from any Context; no extras are passed.
     */
    public static void start(Context context) {
        Logger.e("aaaaa1","启动BuyerMainActivity");
        context.startActivity(new Intent(context, BuyerMainActivity.class));
    }

    @Bind(R.id.rg_bottom)
    RadioGroup rgBottom;

    @Bind(R.id.rb_main_page)
    RadioButton rb_main_page;

    /**
     * Stays null until the first successful designer load, so the shop tab and clickDesigner treat
     * null as not loaded yet and request the list instead of opening designer screens. Later loads
     * clear and refill the same list.
     */
    private ArrayList<Entity_DesignerType> designerTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ButterKnife.bind must run after setContentView and before initBottomNav, because the nav
        // code uses rgBottom and rb_main_page directly.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_main);
        ButterKnife.bind(this);

        initBottomNav();
        loadDesigners();
        loadBgImage();
        refreshUserInfo();


    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Only a logged-in user gets the daily sign check; loginEvent runs it after each login.
     */
    private void requestLoginInfo() {
        if (UserPrefs.isLoggedIn()) {
            DailySignHelper dailySignHelper = new DailySignHelper();
            dailySignHelper.checkDailySign(this, "1");
        }
    }

    private void loadDesigners() {
        showLoading();
        Map<String, String> params = RequestParams.buildSessionParams(null, null, this);
        Subscription subscription = apiService.getDesignerTypes(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<ListResultResponse<Entity_DesignerType>>() {
                    @Override
                    public void call(ListResultResponse<Entity_DesignerType> response) {
                        dismissLoading();
                        // On success the list is created once, then cleared and refilled, so
                        // repeated loads replace rather than append. An unsuccessful response
                        // shows the server message and leaves the previous contents, or null, in
                        // place.
                        if (response.success()) {
                            if (designerTypes == null) {
                                designerTypes = new ArrayList<>();
                            }
                            designerTypes.clear();
                            designerTypes.addAll(response.getResults());
                        } else showToast(response.getErrmsg());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable response) {
                        // Network or parsing failures hide the loading indicator and go to
                        // ErrorHandler; designerTypes keeps its previous value.
                        dismissLoading();
                        ErrorHandler.handle(BuyerMainActivity.this, response);
                    }
                });
        addSubscription(subscription);


    }


    private void loadBgImage() {

        Map<String, String> params = RequestParams.buildMemberUidParams(null, null, this,
                UserPrefs.getUserUid());

        Subscription subscription = apiService.getAdverts(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<ListResultResponse<CategoryImageEntity.BgType>>() {
                    @Override
                    public void call(final ListResultResponse<CategoryImageEntity.BgType> response) {
                        dismissLoading();
                        // Only the first advert of the result is used; a failed response or an
                        // empty or null list does nothing.
                        if (response.success() && response.getResults() != null &&
                                response.getResults().size() > 0) {

                            // The dialog is created once and reused if this runs again.
                            if (bgDialog == null) {
                                bgDialog = new BannerDialog(BuyerMainActivity.this);
                            }
                            CategoryImageEntity.BgType bgType = response.getResults().get(0);
                            // A null first entry ends the callback without showing anything.
                            if (bgType != null) {

                            } else {
                                return;
                            }
                            String imagePath = bgType.getImage_url();
                            Logger.e("aaaaa", "url==" + imagePath);
                            // An entry with an empty image_url is skipped, so the dialog stays
                            // hidden. The dialog is shown before its data and banner image are
                            // set.
                            if (!TextUtils.isEmpty(imagePath)) {
                                bgDialog.show();
                                bgDialog.setBgType(bgType);
                                bgDialog.loadBanner(imagePath);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Advert failures are ignored silently.
                    @Override
                    public void call(Throwable response) {
                    }
                });
        addSubscription(subscription);
    }


    /**
     * 初始化底部导航栏
     */
    private void initBottomNav() {
        // Every tab change goes through this listener, and shop, shopping bag and mine need a
        // login. For a logged-out user the main page button is checked, which re-enters this
        // listener with rb_main_page and shows the main fragment. The login screen is then opened
        // with 2.
        rgBottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_main_page:
                        if (mainPageFragment == null) mainPageFragment =
                                new BuyerMainPageFragment();
                        switchFragment(mainPageFragment);
                        break;
                    case R.id.rb_trend:
                        if (trendsFragment == null) {
                            trendsFragment = new TrendsFragment();
                        }
                        switchFragment(trendsFragment);
                        break;
                    case R.id.rb_Shop:
                        if (UserPrefs.isLoggedIn()) {
                            // Without a loaded designer list this branch only starts
                            // loadDesigners. The brand fragment is built once from designerTypes
                            // and is shown on a later selection of this tab.
                            if (designerTypes == null) {
                                loadDesigners();
                            } else {
                                if (brandFragment == null) {
                                    brandFragment = Fragment_Brand.newInstance(designerTypes);
                                }
                                switchFragment(brandFragment);
                            }
                        } else {
                            rb_main_page.setChecked(true);
                            LoginActivity.startLoginFirst(BuyerMainActivity.this, 2);
                        }
                        break;
                    case R.id.rb_notice:
                        if (findFragment == null) {
                            findFragment = new Fragment_Find();
                        }
                        switchFragment(findFragment);
                        break;
                    case R.id.rb_shopping_bag:
                        if (UserPrefs.isLoggedIn()) {
                            if (shoppingBagFragment == null) {
                                shoppingBagFragment = new ShoppingBagFragment();
                            }
                            switchFragment(shoppingBagFragment);
                        } else {
                            rb_main_page.setChecked(true);
                            LoginActivity.startLoginFirst(BuyerMainActivity.this, 2);
                        }
                        break;
                    case R.id.rb_mine:
                        if (UserPrefs.isLoggedIn()) {
                            if (mineFragment == null) {
                                mineFragment = new MyProfileFragment();
                            }
                            switchFragment(mineFragment);
                            if (!firstShow) {
                                mineFragment.loadUserInfo();
                                firstShow = false;
                            }
                        } else {
                            rb_main_page.setChecked(true);
                            LoginActivity.startLoginFirst(BuyerMainActivity.this, 2);
                        }
                        break;
                }
                // Rebuilds the options menu after every check change, including the login
                // redirects.
                invalidateOptionsMenu();
            }
        });
        // Setting the listener does not fire it, so the main page fragment is shown directly here
        // as the initial tab.
        if (mainPageFragment == null) mainPageFragment = new BuyerMainPageFragment();
        switchFragment(mainPageFragment);
    }

    @Override
    public void onPageSelected(int position) {

    }

    public void clickNewProducts(View view) {
        NewProductListActivity.start(this);
    }

    public void clickDesigner(View view) {
        // The designer list screen opens only once designerTypes has loaded. Otherwise this click
        // just starts the load, and the user must click again.
        if (designerTypes != null) {
            DesignerListActivity.start(this);
        } else {
            loadDesigners();
        }
    }


    /**
     * Runs on the main thread on a LoginEvent. It refreshes the login-dependent state, runs the
     * daily sign check and reloads data, in that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        if (event != null) {
            updateLoginState();
            requestLoginInfo();
            reloadAfterLogin();
        }
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread. Only code 100002 finishes
     * this activity; other codes are ignored.
     */
    @Subscribe
    public void eventBus(CodedPayload event) {
        if (event != null) {
            switch (event.getCode()) {
                case 100002:
                    finish();
                    break;
            }
        }
    }

    protected boolean firstShow = true;

    /**
     * Opens designer details only when the view carries a UserInfoEntity under the tag_obj key;
     * any other or missing tag does nothing.
     */
    public void clickDesignerItem(View av) {
        if (av.getTag(R.string.tag_obj) != null &&
                av.getTag(R.string.tag_obj) instanceof UserInfoEntity) {
            DesignerDetailActivity.start(this, (UserInfoEntity)
                    av.getTag(R.string.tag_obj));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The binding checks below read the profile that App currently holds.
        refreshUserInfo();
        UserInfoEntity infoEntity = App.getInstance().getUserInfo();
        if (infoEntity != null) {
            // Phone binding is checked first. If is_bind_mobile is anything other than "1",
            // including null, Activity_BindTel opens. With the phone bound, an is_bind_uuid other
            // than "1" opens Activity_BindUUID. Nothing happens when App has no profile, and the
            // checks repeat on every resume.
            if ("1".equals(infoEntity.getIs_bind_mobile())) {
                if (!"1".equals(infoEntity.getIs_bind_uuid())) {
                    Activity_BindUUID.start(BuyerMainActivity.this);
                }
            } else {
                Activity_BindTel.start(BuyerMainActivity.this);
            }
        }

    }


    public void refreshUserInfo() {
        // Logged-out users trigger no request.
        if (UserPrefs.isLoggedIn()) {
            Map<String, String> params = RequestParams.buildOwnerParams(null, null, this,
                    UserPrefs.getUserUid());
            Subscription subscription = apiService.getPersonalInfo(params)
                    .compose(Schedulers.io())
                    .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                        @Override
                        public void call(SingleResultResponse<UserInfoEntity> response) {
                            if (response.success()) {
                                UserInfoEntity userInfoEntity = response.getResults();
                                // Six fields are copied into the profile object App already holds
                                // rather than replacing it. If App has none, only the preferences
                                // below are updated.
                                if (App.getInstance().getUserInfo() != null) {
                                    App.getInstance().getUserInfo().setStep(userInfoEntity.getStepStr());

                                    App.getInstance().getUserInfo().setUuid_hx_username(userInfoEntity.getUuid_hx_username());
                                    App.getInstance().getUserInfo().setUuid_mobile(userInfoEntity.getUuid_mobile());
                                    App.getInstance().getUserInfo().setIs_bind_uuid(userInfoEntity.getIs_bind_uuid());
                                    App.getInstance().getUserInfo().setIs_bind_mobile(userInfoEntity.getIs_bind_mobile());
                                    App.getInstance().getUserInfo().setInvite_code(userInfoEntity.getInvite_code());
                                }
                                UserPrefs.setVipOpenUrls(userInfoEntity.getVip_h5_path(), userInfoEntity.getVip_pic_path());
                                UserPrefs.setMobile(userInfoEntity.getMobile());
                                // The step arrives as a string and is stored as an int; for
                                // example, "3" becomes 3.
                                UserPrefs.setUserStep(Integer.parseInt(userInfoEntity.getStepStr()));
                                UserPrefs.setBuyerIsVip(userInfoEntity.getIs_shop());
                                // USER_INFO_UPDATED is posted after the cache and preferences are
                                // written, so subscribers read the new values.
                                EventBus.getDefault().post(new TaggedValue(TaggedValue.USER_INFO_UPDATED));
                            } else showToast(response.getErrmsg());
                        }
                    }, new Action1<Throwable>() {
                        // Profile refresh failures are ignored, leaving cached values unchanged.
                        @Override
                        public void call(Throwable photoResponse) {
                        }
                    });
            addSubscription(subscription);
        }
    }


    public void clickCategoryItem(View view) {

        // The tag under tag_obj picks the target: an Entity_GoodsHomeType opens a product list,
        // and an Entity_Series is dispatched by its type string.
        if (view.getTag(R.string.tag_obj) != null &&
                view.getTag(R.string.tag_obj) instanceof Entity_GoodsHomeType) {
            ProductListActivity.start(this, (Entity_GoodsHomeType) view.getTag(R.string.tag_obj));
        } else if (view.getTag(R.string.tag_obj) != null &&
                view.getTag(R.string.tag_obj) instanceof Entity_Series) {
            Entity_Series series = (Entity_Series) view.getTag(R.string.tag_obj);
            switch (series.getType()) {
                // Series type "4" opens the series detail for its activity value, passing true.
                // Type "6" opens the first goods entry's product detail, or does nothing when the
                // goods list is null or empty. Other types do nothing.
                case "4":
                    DesignerSeriesDetailActivity.startBySeriesId(this, series.getActivity(), true);
                    break;
                case "6":
                    List<ProductDetailsEntity> list = series.getGoodsList();
                    if (list != null && list.size() > 0) {
                        ProductDetailActivity
                                .start(this, list.get(0).getId());
                    }
                    break;
            }
        }

    }

    public void logoClick(View view) {
        // The view's plain tag must be an Integer from 1 to 4. Entries 1 (publish requirement) and
        // 4 (buy VIP) need a login, 2 and 3 open the new and hot product lists directly, and any
        // other tag is ignored.
        Object tag = view.getTag();
        if (tag != null && tag instanceof Integer) {
            switch ((int) tag) {
                case 1:
                    if (UserPrefs.isLoggedIn()) {
                        Activity_PublishRequirement.start(this);
                    } else {
                        LoginActivity.startLoginFirst(this, 2);
                    }
                    break;
                case 2:
                    NewProductListActivity.start(this);
                    break;
                case 3:
                    Activity_HotProductList.start(this);
                    break;
                case 4:
                    if (UserPrefs.isLoggedIn()) {
                        BuyVipActivity.start(this);
                    } else {
                        LoginActivity.startLoginFirst(this, 2);
                    }
                    break;
            }
        }
    }

}
