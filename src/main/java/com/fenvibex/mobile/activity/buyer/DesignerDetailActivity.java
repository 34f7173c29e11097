/*
 * Shows one designer's profile (avatar, name, level, work and fan counts, follow label, membership
 * badge) above two tabs listing that designer's series and works. onCreate takes the designer id
 * from the intent, then loadDesigner fetches the profile and showDesigner renders it into the
 * bound views. Following and unfollowing do not touch the views directly: they post
 * DesignerFollowChangedEvent, and onEvent reloads the profile. A LoginEvent also triggers a
 * reload. Favoriting series items shares the collected, collectIcon and collectedIds fields
 * between addCollectSeries and the request callbacks, and updateCollectIcon repaints the icon from
 * them.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.TwoButtonDialog;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.buyer.DesignerProductListFragment;
import com.fenvibex.mobile.fragment.buyer.DesignerSeriesListFragment;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import model.LoginEvent;

import model.DesignerFollowChangedEvent;

import refresh.Refreshable;

import scheduler.Schedulers;

import error.ErrorHandler;

import transform.CropCircleTransformation;

import rx.Subscription;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesignerDetailActivity extends BaseAppCompatActivity implements Refreshable
{

    @Bind(R.id.tabLayout)
    TabLayout              tabLayout;
    @Bind(R.id.viewPager)
    ViewPager              viewPager;
    @Bind(R.id.iv_avatar)
    ImageView              ivAvatar;
    @Bind(R.id.tv_name)
    TextView               tvName;
    @Bind(R.id.tv_level)
    TextView               tvLevel;
    @Bind(R.id.tv_product_count)
    TextView               tvProductCount;
    @Bind(R.id.tv_fans_count)
    TextView               tvFansCount;
    @Bind(R.id.tv_attention)
    TextView               tvAttention;
    @Bind(R.id.img_cash_deposit)
    ImageView              img_cash_deposit;
    @Bind(R.id.re_avatar)
    RelativeLayout         re_avatar;
    /**
     * Set once in onCreate. It feeds every reload, both tab fragments and the series detail
     * screen. It stays null when neither intent extra yields an id, and then nothing is loaded and
     * no tabs are built.
     */
    private String         designerId;
    /**
     * Starts as the intent's entity, if there is one. Each successful loadDesigner response
     * replaces it, so the follow, chat and info handlers act on the latest loaded copy. It is null
     * until then when the screen was opened by id only.
     */
    private UserInfoEntity designer;
    /**
     * Built on the first showAuthDialog call and reused afterwards.
     */
    protected TwoButtonDialog authDialog;

    /**
     * Both start overloads open DesignerChatDetailActivity with the designer's uid, not this
     * activity. This overload needs a non-null userInfo to read that uid.
     */
    public static void start(Context context, UserInfoEntity userInfo) {
        DesignerChatDetailActivity.start(context, userInfo.getUid());
    }

    public static void start(Context context, String userId) {
        DesignerChatDetailActivity.start(context, userId);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_detail);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The serialized "userInfo" extra takes precedence over the plain "toChatId" id. The
        // entity itself is not rendered here: the views fill in only when the fresh request
        // returns.
        designer = (UserInfoEntity) getIntent().getSerializableExtra("userInfo");
        if (designer != null)
        {
            designerId = designer.getUid();
            loadDesigner(designerId);

            setupTabs();
        } else
        {
            // Fallback path. If this id is empty as well, neither the request nor the tabs run,
            // and the screen keeps its layout defaults.
            designerId = getIntent().getStringExtra("toChatId");
            if (!TextUtils.isEmpty(designerId))
            {
                loadDesigner(designerId);

                setupTabs();
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId())
        {
            case R.id.action_search:
                // Opens search with 1, whereas the designer list screen passes 2.
                SearchActivity.start(this, 1);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Shows the loading indicator and fetches the designer, sending the current user's uid with
     * the designer id. Both callbacks dismiss the indicator. The subscription is registered
     * through addSubscription. Follow events, login events and onCreate all call this method, so
     * each of them triggers a full re-render through showDesigner.
     */
    private void loadDesigner(String designerId) {
        showLoading();
        addSubscription(apiService
                .getDesignerInfo(RequestParams.buildDesignerUidParams(null, null, this, UserPrefs.getUserUid(), designerId))
                .compose(Schedulers.ioMain())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>()
                {
                    @Override public void call(SingleResultResponse<UserInfoEntity> resp) {
                        dismissLoading();
                        // A response counts as success only with the success flag set and a
                        // non-null result. Otherwise the server's errmsg is toasted and the views
                        // keep whatever they showed before.
                        if (resp.success() && resp.getResults() != null)
                        {
                            designer = resp.getResults();
                            showDesigner(designer);
                        } else
                        {
                            showToast(resp.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>()
                   {
                       @Override public void call(Throwable error) {
                           dismissLoading();
                           ErrorHandler.handle(DesignerDetailActivity.this, error);
                       }
                   }));
    }

    /**
     * A null detail changes nothing. Glide shows the default avatar while loading and on error,
     * and crops the image to a circle.
     */
    private void showDesigner(UserInfoEntity detail) {
        if (detail != null)
        {
            getSupportActionBar().setTitle(detail.getNickname());
            Glide
                    .with(this)
                    .load(detail.getHead_pic())
                    .placeholder(R.drawable.ic_user_profile_default_avatar)
                    .error(R.drawable.ic_user_profile_default_avatar)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                    .into(ivAvatar);
            tvName.setText(detail.getNickname());
            // Authtype 1 shows the fixed designer label. Any other authtype shows the company name
            // instead.
            if (detail.getAuthtype() == 1) //设计师
                tvLevel.setText("设计师");
            else
                tvLevel.setText(detail.getCompanyname());
            // Empty counts fall back to "0". For example, a goods_number of "" gives "作品 0", while
            // "12" gives "作品 12".
            tvProductCount.setText("作品 " + (TextUtils.isEmpty(detail.getGoods_number()) ? "0" : detail.getGoods_number()));
            tvFansCount.setText("粉丝 " + (TextUtils.isEmpty(detail.getFans_number()) ? "0" : detail.getFans_number()));
            // The label names the action the next tap will take: cancel when already followed,
            // follow otherwise.
            tvAttention.setText(detail.isFollow() ? R.string.cancel_attention : R.string.attention);
            // Compares member_type as a string. "0" hides the badge. "1", "2" and "3" each set the
            // circular avatar background and show their own badge icon. Any other value changes
            // neither the badge nor the background.
            switch (detail.getMember_type()) {
                case "0":
                    img_cash_deposit.setVisibility(View.GONE);
                    break;
                case "1":
                    re_avatar.setBackgroundResource(R.drawable.shape_head_circle);
                    img_cash_deposit.setVisibility(View.VISIBLE);
                    img_cash_deposit.setImageResource(R.drawable.ic_basevip);
                    break;
                case "2":
                    re_avatar.setBackgroundResource(R.drawable.shape_head_circle);
                    img_cash_deposit.setVisibility(View.VISIBLE);
                    img_cash_deposit.setImageResource(R.drawable.ic_advancedvip);
                    break;
                case "3":
                    re_avatar.setBackgroundResource(R.drawable.shape_head_circle);
                    img_cash_deposit.setVisibility(View.VISIBLE);
                    img_cash_deposit.setImageResource(R.drawable.ic_platinumvip);
                    break;
            }
        }
    }

    /**
     * Adds two pages in fixed order: series, then works. The works fragment is also kept in
     * productFragment for clickProductItem. An offscreen limit of 2 keeps both fragments alive
     * while switching tabs. This must run after designerId is set, because both fragments are
     * created with it.
     */
    private void setupTabs() {
        DesignerDetailPagerAdapter adapter = new DesignerDetailPagerAdapter(getSupportFragmentManager());
        adapter.addPage(DesignerSeriesListFragment.newInstance(designerId), "系列");
        productFragment = DesignerProductListFragment.newInstance(designerId, false);
        adapter.addPage(productFragment, "作品");

        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * A logged-out user is sent to login with 2. A logged-in user acts only once designer has
     * loaded, and its isFollow value chooses between unfollow and follow.
     */
    public void clickAttention(View view) {
        if (UserPrefs.isLoggedIn())
        {
            if (designer != null)
            {
                if (designer.isFollow())
                {
                    unfollow(designer.getUid());
                } else
                {
                    follow(designer.getUid());
                }
            }
        } else
        {
            LoginActivity.startLoginFirst(this, 2);
        }
    }

    /**
     * A logged-out user is sent to login first. Otherwise the chat opens with the current designer
     * entity.
     */
    public void clickChat(View view) {
        if (UserPrefs.isLoggedIn())
        {
            ChatNavigator.openChatForUser(this, designer, false);
        } else
        {
            LoginActivity.startLoginFirst(this, 2);
        }
    }

    /**
     * The tapped view must carry a ProductSeriesEntity under tag_obj, or nothing happens. The
     * series detail screen receives the id, the series, the loaded designer and true.
     */
    public void clickSeriesItem(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ProductSeriesEntity)
        {
            ProductSeriesEntity product = (ProductSeriesEntity) view.getTag(R.string.tag_obj);
            if (product != null)
            {
                DesignerSeriesDetailActivity.startWithDesigner(this, designerId, product, designer, true);
            }
        }
    }

    /**
     * Set by setupTabs. It stays null when no tabs were built, and then clickProductItem does
     * nothing.
     */
    private DesignerProductListFragment productFragment;

    /**
     * The tapped view must carry a ProductDetailsEntity under tag_obj. The detail screen opens
     * only when the works fragment and its adapter list exist, and it receives only the tapped
     * product's id.
     */
    public void clickProductItem(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ProductDetailsEntity)
        {
            ProductDetailsEntity product = (ProductDetailsEntity) view.getTag(R.string.tag_obj);
            if (productFragment != null && productFragment.getAdapter() != null
                    && productFragment.getAdapter().getList() != null)
            {
                ArrayList<String> productIds = new ArrayList(productFragment.getAdapter().getList().size());
                for (ProductDetailsEntity p : productFragment.getAdapter().getList())
                {
                    productIds.add(p.getId());
                }
                ProductDetailActivity.start(this, product.getId());
            }
        }
    }

    /**
     * Pages and titles live in two parallel lists indexed by position, so addPage keeps them the
     * same length. All pages must be added before setAdapter, because getCount reads the list
     * size. FragmentPagerAdapter calls getItem only for positions whose fragment is not already in
     * the FragmentManager.
     */
    static class DesignerDetailPagerAdapter extends FragmentPagerAdapter
    {
        private final List<Fragment> fragments = new ArrayList();
        private final List<String>   titles    = new ArrayList();

        public DesignerDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * The dialog and its button texts and colour are set up once. The message is replaced on every
     * call. The go button dismisses the dialog and opens buyer authentication with FROM_AUTO_LOAD
     * and true. The back button only dismisses it.
     */
    protected void showAuthDialog(String message) {
        if (authDialog == null)
        {
            authDialog = new TwoButtonDialog(this)
            {
                @Override public void onGoClick() {
                    dismiss();
                    BuyerAuthenticationActivity.start(DesignerDetailActivity.this, BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
                }

                @Override public void onBackClick() {
                    dismiss();
                }
            };
            authDialog.setBackText("取消");
            authDialog.setGoText("免费认证");
            authDialog.setGoTextColor(getResources().getColor(R.color.text_color_10));
        }
        authDialog.setMessage(message);
        authDialog.show();
    }

    /**
     * Success needs both the success flag and a non-empty result. isFollow and the attention label
     * are not changed here: they update when a DesignerFollowChangedEvent event leads onEvent to reload the
     * designer.
     */
    private void follow(String designerId) {
        showLoading();
        addSubscription(apiService.followUser(RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), designerId))
                  .compose(Schedulers.ioMain())
                  .subscribe(new Action1<SingleResultResponse<String>>()
                  {
                      @Override public void call(SingleResultResponse<String> resp) {
                          dismissLoading();
                          // An empty result string is treated as failure, and the server's errmsg
                          // is toasted.
                          if (resp.success() && !TextUtils.isEmpty(resp.getResults()))
                          {
                              EventBus.getDefault().post(new DesignerFollowChangedEvent());
                              showToast("关注成功");
                          } else
                          {
                              showToast(resp.getErrmsg());
                          }
                      }
                  }, new Action1<Throwable>()
                  {
                      @Override public void call(Throwable error) {
                          dismissLoading();
                          ErrorHandler.handle(DesignerDetailActivity.this, error);
                      }
                  }));
    }

    /**
     * Mirrors follow through unfollowUser. Success needs the flag and a non-empty result. Any
     * follow state change reaches the views only through the event-driven reload.
     */
    private void unfollow(String designerId) {
        showLoading();
        addSubscription(apiService.unfollowUser(RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(), designerId))
                  .compose(Schedulers.ioMain())
                  .subscribe(new Action1<SingleResultResponse<String>>()
                  {
                      @Override public void call(SingleResultResponse<String> resp) {
                          dismissLoading();
                          if (resp.success() && !TextUtils.isEmpty(resp.getResults()))
                          {
                              EventBus.getDefault().post(new DesignerFollowChangedEvent());
                              showToast("取消关注成功");
                          } else
                          {
                              showToast(resp.getErrmsg());
                          }
                      }
                  }, new Action1<Throwable>()
                  {
                      @Override public void call(Throwable error) {
                          dismissLoading();
                          ErrorHandler.handle(DesignerDetailActivity.this, error);
                      }
                  }));
    }

    /**
     * With no threadMode given, EventBus delivers this on the posting thread. Any non-null event
     * reloads the profile, so isFollow, the attention label and the fan count are refreshed from
     * the server.
     */
    @Subscribe
    public void onEvent(DesignerFollowChangedEvent event) {
        if (event != null)
        {
            loadDesigner(designerId);
        }
    }

    /**
     * Sent unchanged as the type argument of both favorite requests.
     */
    private String collectType = "2";
    /**
     * The icon tapped most recently. The request callbacks repaint this icon through
     * updateCollectIcon.
     */
    private ImageView collectIcon;
    /**
     * Set from the tapped item before each request, then overwritten by a successful add or
     * remove.
     */
    private boolean collected;
    /**
     * Holds only the ids favorited or unfavorited from this screen. It starts empty, so the first
     * tap on a String-tagged item always requests an add.
     */
    private final Set<String> collectedIds = new HashSet<String>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        if (!TextUtils.isEmpty(designerId))
        {
            loadDesigner(designerId);
        }
    }

    /**
     * Requires login. The tag under iv_like is either a String id or a ProductSeriesEntity. For a
     * String, whether that id was collected from this screen decides add or remove. For an
     * entity, follow_status == 1 decides it. An empty id does nothing.
     */
    public void addCollectSeries(View view) {
        if (UserPrefs.isLoggedIn())
        {
            Object obj = view.getTag(R.string.iv_like);
            if (obj != null && obj instanceof String)
            {
                collectIcon = (ImageView) view;
                String productId = (String) obj;
                // For a String tag, only this screen's own record decides the state. Server-side
                // favorites made elsewhere are not consulted.
                collected = collectedIds.contains(productId);
                if (!TextUtils.isEmpty(productId))
                {
                    if (collected)
                    {
                        removeCollect(productId);
                    } else
                    {
                        addCollect(productId);
                    }
                }
            } else if (obj != null && obj instanceof ProductSeriesEntity)
            {
                ProductSeriesEntity product = (ProductSeriesEntity) obj;
                // For an entity tag, the entity's own follow_status decides the state. The entity
                // is not updated when the request succeeds.
                collected = product.getFollow_status() == 1;
                collectIcon = (ImageView) view;
                String productId = product.getId();
                if (!TextUtils.isEmpty(productId))
                {
                    if (collected)
                    {
                        removeCollect(productId);
                    } else
                    {
                        addCollect(productId);
                    }
                }
            }
        } else
        {
            LoginActivity.startLoginFirst(this, 2);
        }
    }

    /**
     * Builds the request with the fixed collectType, then shows loading and registers the
     * subscription. On success it marks the id collected, records it and repaints the icon. A
     * response without the success flag only dismisses loading: no toast, and the icon is
     * unchanged.
     */
    private void addCollect(final String productId)
    {
        Subscription subscription = apiService
                .favoriteItem(RequestParams.buildAimTypeParams(null, null, this, UserPrefs.getUserUid(), productId, collectType))
                .compose(Schedulers.ioMain())
                .subscribe(new Action1<SingleResultResponse<String>>()
                {
                    @Override public void call(SingleResultResponse<String> resp) {
                        dismissLoading();
                        if (resp.success())
                        {
                            showToast("添加收藏成功");
                            collected = true;
                            collectedIds.add(productId);
                            updateCollectIcon();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override public void call(Throwable error) {
                        dismissLoading();
                        ErrorHandler.handle(DesignerDetailActivity.this, error);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Mirror of addCollect through unfavoriteItem. On success it clears collected, drops the id
     * from collectedIds and repaints. A failed flag only dismisses loading.
     */
    private void removeCollect(final String productId)
    {
        Subscription subscription = apiService
                .unfavoriteItem(RequestParams.buildAimTypeParams(null, null, this, UserPrefs.getUserUid(), productId, collectType))
                .compose(Schedulers.ioMain())
                .subscribe(new Action1<SingleResultResponse<String>>()
                {
                    @Override public void call(SingleResultResponse<String> resp) {
                        dismissLoading();
                        if (resp.success())
                        {
                            showToast("取消收藏成功");
                            collected = false;
                            collectedIds.remove(productId);
                            updateCollectIcon();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override public void call(Throwable error) {
                        dismissLoading();
                        ErrorHandler.handle(DesignerDetailActivity.this, error);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Relies on collectIcon, which addCollectSeries assigns before either request is sent. It
     * shows the filled icon when collected and the unselected icon otherwise.
     */
    private void updateCollectIcon()
    {
        if (collected)
        {
            collectIcon.setImageResource(R.drawable.ic_like_large);
        } else
        {
            collectIcon.setImageResource(R.drawable.ic_like_large_unselect);
        }
    }

    /**
     * Reached through the debounced listener that the view binder installs. It opens the chat
     * detail screen with the loaded designer, which is null before the first successful load,
     * together with the id.
     */
    @OnClick({ R.id.rl_designer_info })
    public void click(View view) {
        switch (view.getId())
        {
            case R.id.rl_designer_info:
                DesignerChatDetailActivity.start(this, designer, designerId);
                break;
        }
    }
}
