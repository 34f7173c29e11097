/*
 * Drives a buyer home screen built around one selected category: a banner pager, a count of new
 * products, and a list of that category's child categories. Two other categories are offered as
 * slots in the list footer. onCreateView reads the stored category ID and calls loadData, which
 * sizes the scroll spacer, inflates the list header and footer once, and starts the banner, count
 * and category requests. currentCategoryId is the shared state: footer taps and EventBus events
 * change it and trigger reloads. The value "0" is resolved to the first category returned by the
 * server.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.adapter.BuyerMainCategoryAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.CategoryImageEntity;
import com.fenvibex.mobile.entity.NewProductNumberEntity;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import density.DensityUtil;
import com.fenvibex.mobile.util.InputMethodUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.HeaderScrollView;
import com.fenvibex.mobile.widget.NoScrollListView;
import com.fenvibex.mobile.widget.circleindicator.CircleIndicator;

import api.RequestParams;

import autoscroll.BannerAutoScroller;

import error.ErrorHandler;

import model.TaggedValue;
import model.TextHolder;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import log.Logger;

import org.greenrobot.eventbus.Subscribe;

import refresh.Refreshable;

import scheduler.Schedulers;

/**
 * 首页
 */
@Deprecated
public class MainPageFragment extends BaseFragment implements Refreshable {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Bind(R.id.view_scroll_header)
    View viewScrollHeader;
    @Bind(R.id.scrollView)
    HeaderScrollView scrollView;
    @Bind(R.id.listView)
    NoScrollListView listView;

    /**
     * The header and footer are inflated once and reused on every later load. A non-null
     * listHeader is what makes initListHeaderFooter skip inflation.
     */
    private View listHeader;//列表头布局
    private View listFooter;//列表脚布局
    private TextView newCountView;//新品数量控件
    private RelativeLayout category1Layout;
    private TextView category1CnName;
    private TextView category1EnName;//分类英文名称控件
    private RelativeLayout category2Layout;
    private TextView category2CnName;
    private TextView category2EnName;//分类英文名称控件

    private BuyerMainCategoryAdapter categoryAdapter;

    /**
     * Holds the latest server list, so a footer tap can rebuild the footer without a new request.
     */
    private List<ProductCategoryEntity> categories;//所有分类
    /**
     * Stored as text so it can be compared with category IDs. It is converted with Integer.valueOf
     * whenever it is saved to preferences.
     */
    private String currentCategoryId;//当前选中分类ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buyer_main_page, container, false);

        ButterKnife.bind(this, view);

        // The stored preference is an int, turned into a string here. "0" becomes the marker
        // checked throughout loadData and loadCategories.
        currentCategoryId = String.valueOf(UserPrefs.getSelectedDesignerCategory());

        if (!TextUtils.isEmpty(currentCategoryId)) {
            loadData();
        }

        return view;
    }

    //加载数据
    protected void loadData() {
        //设置滚动头布局
        setupScrollHeader();

        //显示banner广告
        // With no category chosen yet (0) the banners and the count wait for the category list.
        if (!"0".equals(currentCategoryId)) {
            loadBannersForCategory(currentCategoryId);
        }

        // This must run before the count is shown on the next lines, because showNewCount writes
        // into newCountView, which is created here.
        initListHeaderFooter();

        //显示新品数量
        showNewCount("0");
        // The count starts at 0 and is replaced only if this request succeeds.
        if (!"0".equals(currentCategoryId)) {
            loadNewProductCount(currentCategoryId);
        }

        //显示分类列表
        loadCategories();

        BannerAutoScroller.getInstance().start(viewPager, 4000);
    }

    /**
     * 设置滚动头布局
     */
    private void setupScrollHeader() {
        int headerHeight = DensityUtil.dp2px(getActivity(), 139);//头布局高度

        int inputMethodHeight = InputMethodUtil.getInputMethodHeight(getActivity());
        // The spacer above the header gets the screen height minus the input method height and the
        // 139dp header. Example: a 1920 px screen, an input method height of 0 and 139dp coming to
        // 417 px give a 1503 px spacer.
        final int viewHeightBeforeHeader = InputMethodUtil.getScreenHeight(getActivity()) - inputMethodHeight - headerHeight;//头布局之前的视图高度

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, viewHeightBeforeHeader);
        viewScrollHeader.setLayoutParams(params);

        //设置需要移动的高度
        scrollView.setHeaderHeight(viewHeightBeforeHeader);

        //滚动到比头布局高度少80dp的位置
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The scroll is posted so it runs after the new spacer height has been laid out.
                // With the numbers above and 80dp as 240 px, the view starts scrolled to 1263 px,
                // so the last 240 px of the spacer stay visible above the header.
                scrollView.scrollTo(0, viewHeightBeforeHeader - DensityUtil.dp2px(getContext(), 80));
            }
        });
    }

    /**
     * 加载广告位图片
     */
    private void loadBannersForCategory(final String categoryId) {
        // The request carries only context and user UID, so images for every category come back
        // and the matching one is picked locally.
        Map<String, String> paramsMap =
                RequestParams.buildContextUidParams(null, getContext(),
                        null, UserPrefs.getUserUid());

        addSubscription(

                apiService.getCategoryImages(paramsMap)
                        .map(new Func1<ListResultResponse<CategoryImageEntity>, CategoryImageEntity>() {
                            @Override
                            public CategoryImageEntity call(ListResultResponse<CategoryImageEntity> response) {
                                // Returns the first entity whose ID equals the requested category.
                                // For results with IDs "3" and "7" and categoryId "7", the second
                                // is used. A failed response, null results or no match all yield
                                // null, which the subscriber skips.
                                if (response.success() && response.getResults() != null) {
                                    for (CategoryImageEntity localCategoryImageEntity : response.getResults()) {
                                        if (TextUtils.equals(localCategoryImageEntity.getId(), categoryId)) {
                                            return localCategoryImageEntity;
                                        }
                                    }
                                }
                                return null;
                            }
                        }).compose(Schedulers.applySchedulers()).subscribe(new Action1<CategoryImageEntity>() {
                    @Override
                    public void call(CategoryImageEntity entity) {
                        if (entity != null) {
                            showBanners(entity);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Banner errors produce no message, so a failed load leaves the pager showing
                    // whatever it had before.
                    @Override
                    public void call(Throwable ex) {
                        //忽略错误
                    }
                })
        );
    }

    //显示广告位
    private void showBanners(CategoryImageEntity categoryImageEntity) {
        // A null image_url list means the pager keeps its old adapter. The pages themselves are
        // built from getType_list.
        if (categoryImageEntity != null && categoryImageEntity.getImage_url() != null) {
            AdPagerAdapter adPagerAdapter = new AdPagerAdapter(categoryImageEntity.getType_list());
            // Keeps that many pages alive on each side of the current one, so swiping back does
            // not inflate and reload them.
            viewPager.setOffscreenPageLimit(categoryImageEntity.getImage_url().size());
            viewPager.setAdapter(adPagerAdapter);
            // The indicator is attached after setAdapter so it picks up the new page count.
            indicator.setViewPager(viewPager);
        }
    }

    //初始化列表头布局、脚布局
    private void initListHeaderFooter() {
        // Already added to the list by an earlier load; the existing views are kept and updated.
        if (listHeader != null) {
            return;
        }
        // Inflated with no parent because the ListView only receives these views later, through
        // addHeaderView and addFooterView in setupCategoryList.
        listHeader = LayoutInflater.from(activity)
                .inflate(R.layout.layout_buyer_main_page_list_header, null);
        newCountView = (TextView) listHeader.findViewById(R.id.tv_new_count);

        listFooter = LayoutInflater.from(activity)
                .inflate(R.layout.layout_buyer_main_page_list_footer, null);
        category1Layout = (RelativeLayout) listFooter.findViewById(R.id.rl_category_1);
        category1CnName = (TextView) listFooter.findViewById(R.id.tv_category_cn_name_1);
        category1EnName = (TextView) listFooter.findViewById(R.id.tv_category_en_name_1);
        category2Layout = (RelativeLayout) listFooter.findViewById(R.id.rl_category_2);
        category2CnName = (TextView) listFooter.findViewById(R.id.tv_category_cn_name_2);
        category2EnName = (TextView) listFooter.findViewById(R.id.tv_category_en_name_2);

        // Both slots share onCategoryClick, which finds the category through the view's tag. The
        // listeners therefore never need replacing when the slot contents change.
        category1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryClick(v);
            }
        });

        category2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryClick(v);
            }
        });
    }

    //显示分类新品数量
    private void showNewCount(String count) {
        // For example, count "12" is shown as "12 " followed by the new_products_en string.
        newCountView.setText(count + " " + getString(R.string.new_products_en));
    }

    //加载新品数量
    private void loadNewProductCount(String categoryId) {
        // showLoading is paired with hideLoading in both the success and the error callback. A
        // response that is unsuccessful or has no results leaves the shown count unchanged.
        showLoading();

        Map<String, String> paramsMap =
                RequestParams.buildCategoryUserParams(null, null, getContext(), UserPrefs.getUserUid(), categoryId);

        addSubscription(

                apiService.getNewGoodsCount(paramsMap).compose(Schedulers.applySchedulers())
                        .subscribe(new Action1<SingleResultResponse<NewProductNumberEntity>>() {
                            @Override
                            public void call(SingleResultResponse<NewProductNumberEntity> response) {
                                hideLoading();

                                if (response.success() && response.getResults() != null) {
                                    showNewCount(response.getResults().getCount());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable ex) {
                                hideLoading();
                                // Request errors go to the shared ErrorHandler together with the
                                // host activity.
                                ErrorHandler.handle(activity, ex);
                            }
                        })
        );
    }

    //加载所有分类
    private void loadCategories() {
        showLoading();
        Map<String, String> paramsMap =
                RequestParams.buildBasicParams(null, null, getContext());

        addSubscription(

                apiService.getProductCategories(paramsMap).compose(Schedulers.applySchedulers())
                        .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                            @Override
                            public void call(ListResultResponse<ProductCategoryEntity> response) {
                                hideLoading();
                                // The category list is replaced only on success. Otherwise the
                                // server's errmsg is shown as a toast and the previous list stays.
                                if (response.success()) {
                                    categories = response.getResults();
                                    // No category chosen yet (stored 0): the first one is shown and stored as chosen.
                                    if ("0".equals(currentCategoryId) && categories != null && !categories.isEmpty()) {
                                        currentCategoryId = categories.get(0).getId();
                                        // Saving the choice means the next onCreateView starts
                                        // with this category. The banner and count loads that
                                        // loadData skipped for "0" run now with the resolved ID.
                                        UserPrefs.setSelectedDesignerCategory(Integer.valueOf(currentCategoryId));
                                        loadBannersForCategory(currentCategoryId);
                                        loadNewProductCount(currentCategoryId);
                                    }
                                    // This runs after any resolution of "0", so showCategoryFooter
                                    // can match the current category by ID.
                                    showCategoryFooter(categories);
                                } else {
                                    showToast(response.getErrmsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable ex) {
                                hideLoading();
                                ErrorHandler.handle(activity, ex);
                            }
                        })
        );
    }

    //显示底部分类
    private void showCategoryFooter(List<ProductCategoryEntity> categories) {
        // With fewer than three categories, the footer slots and the child list are left as they
        // were.
        if (categories == null || categories.size() < 3) {
            return;
        }

        // Both tags are cleared so each call refills the slots from scratch; a null tag marks a
        // free slot.
        category1Layout.setTag(R.string.tag_obj, null);
        category2Layout.setTag(R.string.tag_obj, null);

        // Walks the categories in order. The current one supplies the child list, the first two
        // others fill slot 1 and slot 2, and any further ones are not shown. Example: for A, B, C,
        // D with B current, A goes to slot 1, C to slot 2, D is skipped, and B's children fill the
        // list.
        for (ProductCategoryEntity category : categories) {
            //当前选中分类对应的子分类列表
            if (TextUtils.equals(category.getId(), currentCategoryId)) {
                List<ProductCategoryEntity> childCategories = new ArrayList<>();
                // The children are copied into a new list, and that copy is what the adapter
                // receives.
                childCategories.addAll(category.getChild());
                setupCategoryList(childCategories);
                continue;
            }

            if (category1Layout.getTag(R.string.tag_obj) == null) {
                category1CnName.setText(category.getName());
                category1EnName.setText(category.getEngname());
                category1Layout.setTag(R.string.tag_obj, category);
            } else if (category2Layout.getTag(R.string.tag_obj) == null) {
                category2CnName.setText(category.getName());
                category2EnName.setText(category.getEngname());
                category2Layout.setTag(R.string.tag_obj, category);
            }

        }
    }

    //设置子分类列表
    private void setupCategoryList(List<ProductCategoryEntity> childCategories) {
        // A null adapter means the header and footer are not attached yet. They are added before
        // setAdapter, and only on this first call, so repeated loads do not stack duplicates;
        // later calls only swap the data.
        if (categoryAdapter == null) {
            categoryAdapter = new BuyerMainCategoryAdapter(activity, childCategories);
            listView.addHeaderView(listHeader);
            listView.addFooterView(listFooter);
            listView.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setData(childCategories);
            categoryAdapter.notifyDataSetChanged();
        }

        //移动到最下方，显示出底部分类布局
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll to the bottom runs after the list is laid out with its new
                // rows, bringing the footer slots into view.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @OnClick(R.id.iv_search)
    public void clickSearch(View view) {
        SearchActivity.start(activity, 2);
    }

    /**
     * Called from either footer slot. Taps on an empty slot or on the already current category do
     * nothing. Otherwise the choice is saved, the footer is rebuilt, and banners and count reload.
     * Example: with A current and B, C in the slots, tapping C makes C current, puts A in slot 1
     * and B in slot 2, and fills the list with C's children.
     */
    public void onCategoryClick(View v) {
        if (v.getTag(R.string.tag_obj) != null
                && v.getTag(R.string.tag_obj) instanceof ProductCategoryEntity) {
            ProductCategoryEntity category = (ProductCategoryEntity) v.getTag(R.string.tag_obj);
            if (!TextUtils.equals(category.getId(), currentCategoryId)) {
                // The preference is saved before currentCategoryId changes, and both happen before
                // showCategoryFooter, which matches on the new ID.
                UserPrefs.setSelectedDesignerCategory(Integer.valueOf(category.getId()));
                currentCategoryId = category.getId();
                showCategoryFooter(categories);

                loadBannersForCategory(currentCategoryId);
                loadNewProductCount(currentCategoryId);
            }
        }
    }

    /**
     * The Object parameter means any posted event arrives here and is sorted by type. A non-empty
     * TextHolder reloads only the new-product count for the ID in its text, without changing the
     * current category. A String becomes the current category ID and reruns loadData. A
     * TaggedValue with index REFRESH_BANNER reloads banners for the current category. Other types
     * are ignored.
     */
    @Subscribe
    public void onEvent(Object value) {
        if (value == null) {
            return;
        }

        if (value instanceof TextHolder) {
            TextHolder holder = (TextHolder) value;
            if (!TextUtils.isEmpty(holder.text)) {
                loadNewProductCount(holder.text);
            }
        } else if (value instanceof String) {
            currentCategoryId = (String) value;
            // loadData reuses the header and footer from the earlier load, because
            // initListHeaderFooter returns as soon as listHeader exists.
            loadData();
        } else if (value instanceof TaggedValue) {
            if (((TaggedValue) value).getIndex() == TaggedValue.REFRESH_BANNER) {
                loadBannersForCategory(currentCategoryId);
            }
        }
    }

    @Subscribe
    public void eventBusCategory(String category){
        if(!TextUtils.isEmpty(category)){
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the five bound view fields. listHeader, listFooter and the slot
        // views are plain fields and stay set.
        ButterKnife.unbind(this);
    }

    /**
     * 广告位图片适配器
     */
    public class AdPagerAdapter extends PagerAdapter {
        /**
         * The constructor replaces the empty starting list with its argument, which may be null;
         * getCount treats null as zero pages.
         */
        private List<CategoryImageEntity.BgType> ads = new ArrayList<>();

        public AdPagerAdapter(List<CategoryImageEntity.BgType> ads) {
            this.ads = ads;
        }

        @Override
        public int getCount() {
            return ads != null ? ads.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing by identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent because the page is added to the container explicitly
            // further down.
            View viewContainer = LayoutInflater.from(activity)
                    .inflate(R.layout.fragment_ad_page, null);

            final ImageView ivAd = (ImageView) viewContainer.findViewById(R.id.iv_ad);
            final CategoryImageEntity.BgType bgType = ads.get(position);

            Logger.e("aaaaa", "url==" + bgType.getImage_url());

            // The large placeholder shows while the image loads and also if the load fails;
            // centerCrop fills the page area.
            Glide.with(getActivity())
                    .load(bgType.getImage_url())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(ivAd);

            //1 可点击，其他不可点击
            if (bgType.getStatus().equals("1")) {
                // Pages with any other status have their image view disabled, so they do not react
                // to taps.
                ivAd.setEnabled(true);
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAdClick(bgType);
                    }
                });
            } else {
                ivAd.setEnabled(false);
            }

            // The page is added to the container here and also returned, so destroyItem later
            // removes this same view when the pager discards the page.
            container.addView(viewContainer);
            return viewContainer;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void handleAdClick(CategoryImageEntity.BgType bgType) {
            // Opening the banner's target is handed to the static openTarget of the AdPagerAdapter
            // class in the adapter package.
            com.fenvibex.mobile.adapter.AdPagerAdapter.openTarget(getContext(), bgType);
        }
    }
}
