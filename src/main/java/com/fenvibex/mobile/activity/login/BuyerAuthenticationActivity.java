/*
 * Lets a buyer fill in and submit identity and job details plus optional product-category choices,
 * and shows how the review of that submission stands. The review state comes from the cached user
 * when the screen is created. When the screen is opened with FROM_AUTO_LOAD, a server fetch also
 * refills the five text rows and the state. The category panel loads lazily on the first tap of
 * the category row, filling up to three tag layouts. Each tag layout keeps its adapter in its view
 * tag. The selected tags are read back both for the row's summary text and for the ids sent on
 * submit. Each network call follows one pattern: subscribe, show loading, register the
 * subscription, and hide loading in whichever callback runs.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.functions.Action1;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.AuthenticationEntity;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.SettingItemWidget;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import model.TaggedValue;
import error.ErrorHandler;
import listener.ActivityListener;
import api.RequestParams;
import rx.Subscription;
import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 买家认证
 */
public class BuyerAuthenticationActivity extends BaseAppCompatActivity implements ActivityListener {
    /**
     * Values for the "from" extra. FROM_MAIN adds the skip menu item and leads to the buyer main
     * screen after a successful submit. FROM_AUTO_LOAD makes onCreate fetch the saved
     * authentication from the server.
     */
    public static int FROM_MAIN = 0;
    public static int FROM_AUTO_LOAD = 1;  //打开时从后台读取认证信息

    @Bind(R.id.real_name)
    SettingItemWidget siwRealName;
    @Bind(R.id.id_card_number)
    SettingItemWidget siwIdCard;
    @Bind(R.id.owned_company)
    SettingItemWidget siwOwnedCompany;
    @Bind(R.id.department)
    SettingItemWidget siwDepartment;
    @Bind(R.id.post)
    SettingItemWidget siwPost;
    @Bind(R.id.category)
    SettingItemWidget category;

    /**
     * Container for the three group sections. Its visibility is the state that selectCategory
     * toggles on.
     */
    @Bind(R.id.creation_series_layout)
    View creationSeriesLayout;

    /**
     * Each group section is made visible by showCategories only when the server returns at least
     * one, two or three top-level groups, respectively.
     */
    @Bind(R.id.man_creation_series_layout)
    View manCreationSeriesLayout;
    @Bind(R.id.man_creation_series_name)
    TextView man_name;
    @Bind(R.id.man_creation_series_taglayout)
    TagFlowLayout manTagsLayout;

    @Bind(R.id.woman_creation_series_layout)
    View womanCreationSeriesLayout;
    @Bind(R.id.woman_creation_series_name)
    TextView woman_name;
    @Bind(R.id.woman_creation_series_taglayout)
    TagFlowLayout womanTagsLayout;

    @Bind(R.id.children_creation_series_layout)
    View childrenCreationSeriesLayout;
    @Bind(R.id.children_creation_series_name)
    TextView children_name;
    @Bind(R.id.children_creation_series_taglayout)
    TagFlowLayout childrenTagsLayout;

    @Bind(R.id.tv_commit_result)
    TextView tvCommitResult;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Snapshot of the text rows taken in onConfirmClicked; a value is null when its row was empty.
     */
    private String realName;
    private String idCard;
    private String ownedCompany;
    private String department;
    private String post;

    /**
     * Stays FROM_MAIN when the intent carries no "from" extra.
     */
    private int from = FROM_MAIN;

    /**
     * Read from the intent. When true, pressing back no longer opens the buyer main screen.
     */
    private boolean justOpen = false;
    /**
     * Set only after a successful category fetch, so a failed fetch is tried again on the next tap
     * of the category row.
     */
    private boolean categoryLoaded = false;

    /**
     * Step 3 is the under-review state. While the cached user is in it, the screen is not opened
     * and only a toast is shown.
     */
    public static void start(Context context, int from) {
        UserInfoEntity user = App.getInstance().getUserInfo();
        if (user != null && user.getStep() == 3) {  //审核中
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, BuyerAuthenticationActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Same guard as the other overload, but also passes justOpen, which decides in onBackPressed
     * whether back leads to the buyer main screen.
     */
    public static void start(Context context, int from, boolean justOpen) {
        UserInfoEntity user = App.getInstance().getUserInfo();
        if (user != null && user.getStep() == 3) {  //审核中
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, BuyerAuthenticationActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("justOpen", justOpen);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_authentication);
        // Binding must come before updateAuthStatus below, because that method writes to tvCommit
        // and tvCommitResult.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The hasExtra checks keep the field defaults when a caller leaves an extra out.
        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", FROM_MAIN);
        }
        if (getIntent().hasExtra("justOpen")) {
            justOpen = getIntent().getBooleanExtra("justOpen", false);
        }

        // Shows the cached status first. With FROM_AUTO_LOAD, showAuthentication may overwrite it
        // once the server answers.
        UserInfoEntity userInfoEntity = App.getInstance().getUserInfo();
        if (userInfoEntity != null) {
            updateAuthStatus(userInfoEntity.getStep(), userInfoEntity.getAuth_failreason());
        }

        if (from == FROM_AUTO_LOAD) {
            loadAuthentication();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the view references before the base class tears the activity down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The skip entry exists only for FROM_MAIN, so the action_skip branch in
        // onOptionsItemSelected can only run from that entry point.
        if (from == FROM_MAIN) {
            getMenuInflater().inflate(R.menu.menu_skip, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Skipping opens the buyer main screen, records the skip in preferences, and closes this
        // screen.
        if (item.getItemId() == R.id.action_skip) {
            BuyerMainActivity.start(this);
            UserPrefs.skipBuyerAuth();
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Collects the five text rows and the selected category ids, checks the rows, then submits
     * everything in one request.
     */
    public void onConfirmClicked(View view) {
        realName = getSubTitleOrEmpty(siwRealName);
        idCard = getSubTitleOrEmpty(siwIdCard);
        ownedCompany = getSubTitleOrEmpty(siwOwnedCompany);
        department = getSubTitleOrEmpty(siwDepartment);
        post = getSubTitleOrEmpty(siwPost);
        List<String> selectedCategoryIds = getSelectedCategoryIds();

        // Only the five text rows are required. Categories are optional: getSelectedCategoryIds
        // hands over null when nothing is picked.
        if (TextUtils.isEmpty(realName)
                || TextUtils.isEmpty(idCard)
                || TextUtils.isEmpty(ownedCompany)
                || TextUtils.isEmpty(department)
                || TextUtils.isEmpty(post)) {
            showToast(R.string.pls_input_entire_info);
            return;
        }

        // The builder takes positional arguments. The nulls and the empty string fill slots this
        // screen does not use, so the order must match the builder exactly.
        Map<String, String> params = RequestParams.buildCompanyAuthParams(
                null,
                null,
                this,
                UserPrefs.getUserUid(),
                realName,
                idCard,
                ownedCompany,
                null,
                null,
                null,
                department,
                post,
                null,
                null,
                null,
                null,
                null,
                "",
                selectedCategoryIds
        );

        Subscription subscription = apiService.updateAuthInfo(params)
                .compose(Schedulers.applyAsync())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        hideLoading();

                        // On success from FROM_MAIN, the buyer main screen is opened and the auth
                        // prompt is marked as skipped. Otherwise the screen just closes.
                        if (response.success()) {
                            if (from == FROM_MAIN) {
                                BuyerMainActivity.start(BuyerAuthenticationActivity.this);
                                UserPrefs.skipBuyerAuth();
                            }
                            // The AUTH_COMMITTED event is posted for every successful submit,
                            // whatever the value of from, so other subscribers learn of it before
                            // this screen finishes.
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.AUTH_COMMITTED));
                            finish();
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(BuyerAuthenticationActivity.this, throwable);
                    }
                });
        // showLoading is paired with the hideLoading calls in both callbacks, so the indicator is
        // cleared whether the call succeeds, returns an error message, or throws.
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Toggles the category panel. While the panel is hidden, it is shown directly if categories
     * were already loaded; otherwise they are fetched with expand set to true.
     */
    @OnClick(R.id.category)
    public void selectCategory(View view) {
        if (creationSeriesLayout.getVisibility() != View.VISIBLE) {
            if (categoryLoaded) {
                creationSeriesLayout.setVisibility(View.VISIBLE);
            } else {
                loadCategories(true);
            }
        } else {
            // Collapsing restores the right arrow, hides the panel, and writes the summary from
            // getSelectedCategoryText into the row's subtitle.
            category.setRightArrow(R.drawable.right_arrow);
            creationSeriesLayout.setVisibility(View.GONE);

            String s = getSelectedCategoryText();
            category.setSubTitle(s);
        }
    }

    /**
     * The expand argument is passed to showCategories and decides whether the panel opens once the
     * data arrives. selectCategory passes true.
     */
    private void loadCategories(final boolean expand) {
        Map<String, String> params = RequestParams.buildBasicParams(
                null,
                null,
                this
        );

        Subscription subscription = apiService.getProductCategories(params)
                .compose(Schedulers.applyAsync())
                .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductCategoryEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            // The flag is set before the panel is built, so later taps skip the
                            // fetch.
                            categoryLoaded = true;
                            showCategories(response.getResults(), expand);
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(BuyerAuthenticationActivity.this, throwable);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Returns null, not an empty string, when the widget is null or its subtitle is empty. Callers
     * rely on TextUtils.isEmpty treating null as empty.
     */
    private String getSubTitleOrEmpty(SettingItemWidget settingItemWidget) {
        String s = null;
        if (settingItemWidget != null) {
            String subTitle = settingItemWidget.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                s = subTitle;
            }
        }

        return s;
    }

    @Override
    public void onBackPressed() {
        // Back leads to the buyer main screen only for FROM_MAIN when justOpen is false.
        // super.onBackPressed then closes this screen in every case.
        if (!justOpen && from == FROM_MAIN) {
            BuyerMainActivity.start(BuyerAuthenticationActivity.this);
        }

        super.onBackPressed();
    }

    /**
     * Fetches the saved authentication for the stored user uid. On success, showAuthentication
     * fills the rows and status; on failure the server message or ErrorHandler is used.
     */
    private void loadAuthentication() {
        Map<String, String> params = RequestParams.buildUidParams(
                null,
                null,
                this,
                UserPrefs.getUserUid()
        );

        Subscription subscription = apiService.getAuthInfo(params)
                .compose(Schedulers.applyAsync())
                .subscribe(new Action1<SingleResultResponse<AuthenticationEntity>>() {
                    @Override
                    public void call(SingleResultResponse<AuthenticationEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            showAuthentication(response.getResults());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(BuyerAuthenticationActivity.this, throwable);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * A null result leaves the rows and status untouched. The step arrives as a string and is
     * parsed to an int for updateAuthStatus.
     */
    private void showAuthentication(AuthenticationEntity authentication) {
        if (authentication != null) {
            siwRealName.setSubTitle(authentication.getTruename());
            siwIdCard.setSubTitle(authentication.getIdcard());
            siwOwnedCompany.setSubTitle(authentication.getCompanyname());
            siwDepartment.setSubTitle(authentication.getDepartment());
            siwPost.setSubTitle(authentication.getPosition());

            updateAuthStatus(Integer.parseInt(authentication.getStep()), authentication.getAuth_failreason());
        }
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Maps the first three top-level groups, in list order, onto the man, woman and children
     * sections; any further groups are not shown. A null or empty list changes nothing, so the
     * panel stays hidden.
     */
    private void showCategories(List<ProductCategoryEntity> results, boolean expand) {

        int size = results == null ? 0 : results.size();
        if (size > 0) {
            ArrayList<Integer> selected = new ArrayList<>();
            UserInfoEntity userInfoEntity = App.getInstance().getUserInfo();
            // Preselection comes from the comma-separated ids in the cached user's category field.
            // For example, "3,abc,7" yields [3, 7]: parts that are not numbers are dropped.
            if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getCategory())) {
                String[] strings = StringUtils.split(userInfoEntity.getCategory(), ",");
                for (int i = 0; i < strings.length; i++) {
                    try {
                        int i1 = Integer.parseInt(strings[i]);
                        selected.add(i1);
                    } catch (NumberFormatException e) {
                        // 忽略无法解析的分类id
                    }
                }
            }

            if (size > 0) {
                manCreationSeriesLayout.setVisibility(View.VISIBLE);
                man_name.setText(results.get(0).getName());
                setupTagLayout(manTagsLayout, results.get(0).getChild(), matchSelectedIndexes(results.get(0).getChild(), selected));
            }

            if (size > 1) {
                womanCreationSeriesLayout.setVisibility(View.VISIBLE);
                woman_name.setText(results.get(1).getName());
                setupTagLayout(womanTagsLayout, results.get(1).getChild(), matchSelectedIndexes(results.get(1).getChild(), selected));
            }

            if (size > 2) {
                childrenCreationSeriesLayout.setVisibility(View.VISIBLE);
                children_name.setText(results.get(2).getName());
                setupTagLayout(childrenTagsLayout, results.get(2).getChild(), matchSelectedIndexes(results.get(2).getChild(), selected));
            }

            // With expand set, the panel opens and the arrow turns downward. Without it, the
            // sections are filled but the panel stays as it was.
            if (expand) {
                creationSeriesLayout.setVisibility(View.VISIBLE);
                category.setRightArrow(R.drawable.ic_arrow_bottom);
            }
        }
    }

    /**
     * The adapter inflates one TextView per child, showing its name. The adapter is stored as the
     * layout's tag so getSelectedCategories can map selected positions back to entities.
     */
    private void setupTagLayout(final TagFlowLayout tagLayout, List<ProductCategoryEntity> children, HashSet<Integer> selectedIndexes) {
        TagAdapter<ProductCategoryEntity> adapter = new TagAdapter<ProductCategoryEntity>(children) {
            @Override
            public View getView(FlowLayout parent, int position, ProductCategoryEntity entity) {
                TextView tvTag = (TextView) LayoutInflater.from(BuyerAuthenticationActivity.this)
                        .inflate(R.layout.layout_tag_view_category, tagLayout, false);

                tvTag.setText(entity.getName());
                return tvTag;
            }
        };
        tagLayout.setAdapter(adapter);
        // Preselection is applied only when at least one index matched. A null set, from a group
        // with no children list, is skipped.
        if (selectedIndexes != null && selectedIndexes.size() > 0) {
            adapter.setSelectedList(selectedIndexes);
        }
        tagLayout.setTag(adapter);
    }

    /**
     * Turns selected ids into positions within one group's children by comparing each child's id
     * string with the integer's decimal form. For example, children with ids "5", "9" and "12" and
     * selected [9, 12] give {1, 2}. The result is null when datas is null.
     */
    private HashSet<Integer> matchSelectedIndexes(List<ProductCategoryEntity> datas, List<Integer> selected) {
        HashSet<Integer> selectedIndexes = null;
        if (datas != null && selected != null) {
            selectedIndexes = new HashSet<>();
            for (int i = 0; i < datas.size(); i++) {
                ProductCategoryEntity data = datas.get(i);
                for (Integer s : selected) {
                    if (data.getId().equals(s + "")) {
                        selectedIndexes.add(i);
                        break;
                    }
                }
            }
        }
        return selectedIndexes;
    }

    /**
     * Builds "groupName:names" for each group that has a selection and appends them with no
     * separator between groups. joinCategoryNames leaves a trailing space, so group "A" with tags
     * x and y plus group "C" with tag z gives "A:x y C:z ".
     */
    private String getSelectedCategoryText() {
        String man, woman, children;
        String s = "";
        man = joinCategoryNames(getSelectedCategories(manTagsLayout, manTagsLayout.getSelectedList()));
        if (!TextUtils.isEmpty(man)) {
            s += man_name.getText() + ":" + man;
        }

        woman = joinCategoryNames(getSelectedCategories(womanTagsLayout, womanTagsLayout.getSelectedList()));
        if (!TextUtils.isEmpty(woman)) {
            s += woman_name.getText() + ":" + woman;
        }

        children = joinCategoryNames(getSelectedCategories(childrenTagsLayout, childrenTagsLayout.getSelectedList()));
        if (!TextUtils.isEmpty(children)) {
            s += children_name.getText() + ":" + children;
        }
        return s;
    }

    /**
     * Maps each selected position to its entity through the adapter kept in the layout's tag, in
     * the order the set iterates. The adapter is read only when something is selected.
     */
    private List<ProductCategoryEntity> getSelectedCategories(TagFlowLayout tagLayout, Set<Integer> selected) {
        List<ProductCategoryEntity> categories = new ArrayList<>();
        if (selected != null && selected.size() > 0) {
            TagAdapter<ProductCategoryEntity> adapter = (TagAdapter<ProductCategoryEntity>) tagLayout.getTag();
            Iterator<Integer> iterator = selected.iterator();
            while (iterator.hasNext()) {
                Integer selectedIndex = iterator.next();
                ProductCategoryEntity data = adapter.getItem(selectedIndex);
                categories.add(data);
            }
        }
        return categories;
    }

    /**
     * Each name is followed by one space, so a non-empty result always ends with a space. An empty
     * or null list gives "".
     */
    private String joinCategoryNames(List<ProductCategoryEntity> categories) {
        StringBuffer result = new StringBuffer();
        if (categories != null && categories.size() > 0) {
            for (ProductCategoryEntity category : categories) {
                result.append(category.getName()).append(" ");
            }
        }
        return result.toString();
    }

    /**
     * Gathers ids from all three groups. It returns null rather than an empty list when nothing is
     * selected; in that case the list is empty, so the loop never runs.
     */
    private List<String> getSelectedCategoryIds() {
        List<ProductCategoryEntity> all = getSelectedCategories(manTagsLayout, manTagsLayout.getSelectedList());
        all.addAll(getSelectedCategories(womanTagsLayout, womanTagsLayout.getSelectedList()));
        all.addAll(getSelectedCategories(childrenTagsLayout, childrenTagsLayout.getSelectedList()));

        List<String> ids = null;
        if (all.size() > 0) {
            ids = new ArrayList<>();
        }

        Iterator<ProductCategoryEntity> iterator = all.iterator();
        while (iterator.hasNext()) {
            ProductCategoryEntity data = iterator.next();
            ids.add(data.getId() + "");
        }
        return ids;
    }

    /**
     * Handles steps 3, 4 and 5. Any other step leaves the button and result text as they are. Step
     * 4 keeps the button clickable, relabels it for re-verification, and shows the reason prefixed
     * with a colon, or empty text when there is no reason.
     */
    private void updateAuthStatus(int step, String authFailReason) {
        String resultText = "";
        switch (step) {
            case 3:  //审核中
                tvCommit.setText(R.string.verifying);
                tvCommit.setClickable(false);
                tvCommitResult.setVisibility(View.VISIBLE);
                tvCommitResult.setText(R.string.verifying_desc);
                break;

            case 4:  //审核失败
                resultText = "" + (TextUtils.isEmpty(authFailReason) ? "" : ":" + authFailReason);

                tvCommitResult.setVisibility(View.VISIBLE);
                tvCommitResult.setText(resultText);
                tvCommit.setText(R.string.reverify);
                break;

            case 5:  //审核通过
                tvCommit.setClickable(false);
                tvCommitResult.setVisibility(View.VISIBLE);
                tvCommitResult.setText(R.string.verifyPass);
                break;
        }
    }
}
