/*
 * Shows a buyer three product categories to choose from, with an optional banner image above them.
 * onCreate binds the views and then starts two independent requests whose results are handled on
 * the main thread. One takes the first login image flagged as a category image and draws it into
 * the banner; its errors are ignored. The other fills the three buttons from the first three
 * categories and stores each category as a tag on its button. Clicking a tagged button saves that
 * category's id, opens the buyer main screen and closes this screen.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.LoginImageEntity;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.SelectedButton;

import api.RequestParams;
import listener.ActivityListener;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.functions.Func1;
import rx.functions.Action1;

import java.util.List;
import java.util.Map;

@Deprecated
public class ChooseCategoryActivity extends BaseAppCompatActivity implements ActivityListener {
    @Bind(R.id.iv_image)
    ImageView ivImage;

    @Bind(R.id.sb_1)
    SelectedButton sb1;

    @Bind(R.id.sb_2)
    SelectedButton sb2;

    @Bind(R.id.sb_3)
    SelectedButton sb3;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseCategoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);
        // Binding must follow setContentView so the required views exist, and it must come before
        // either loader writes into the bound fields.
        ButterKnife.bind(this);

        loadBanner();
        loadCategories();
    }

    private void loadBanner() {
        Map<String, String> params = RequestParams.buildSimpleBaseParams(null, null, this);
        addSubscription(apiService.getLoginImages(params)
                .map(new Func1<ListResultResponse<LoginImageEntity>, LoginImageEntity>() {
                    @Override
                    public LoginImageEntity call(ListResultResponse<LoginImageEntity> response) {
                        if (response.success() && response.getResults() != null) {
                            for (LoginImageEntity entity : response.getResults()) {
                                if (entity.isCategoryImage()) {
                                    return entity;
                                }
                            }
                        }
                        return null;
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<LoginImageEntity>() {
                    @Override
                    public void call(LoginImageEntity entity) {
                        if (entity != null && !TextUtils.isEmpty(entity.getImage_url())) {
                            loadImage(entity.getImage_url());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The banner image is optional, so errors are ignored.
                    }
                }));
    }

    private void loadImage(String url) {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(ivImage);
    }


    private void loadCategories() {
        // The loading indicator is hidden in both the success and the error callback, so it is
        // cleared whichever way the request ends.
        showLoading();
        Map<String, String> params = RequestParams.buildBasicParams(null, null, this);
        addSubscription(apiService.getProductCategories(params)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductCategoryEntity> response) {
                        hideLoading();
                        // A response that arrives but reports failure shows its own error message
                        // as a toast; ErrorHandler only receives thrown errors.
                        if (response.success()) {
                            showCategories(response.getResults());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(ChooseCategoryActivity.this, throwable);
                    }
                }));
    }

    private void showCategories(List<ProductCategoryEntity> entities) {
        // Needs at least three entries; a null or shorter list leaves every button untitled and
        // untagged, so clicks on them do nothing. With five categories, only the first three are
        // shown.
        if (entities != null && entities.size() >= 3) {
            bindButton(sb1, entities.get(0));
            bindButton(sb2, entities.get(1));
            bindButton(sb3, entities.get(2));
        }
    }

    private void bindButton(SelectedButton button, ProductCategoryEntity entity) {
        if (entity != null) {
            button.setTitle(entity.getName());
            button.setSubTitle(entity.getEngname());
            // The tag key here must match the one clickCategoryItem reads, because the tag is the
            // only link from a button back to its category.
            button.setTag(R.string.tag_obj, entity);
        }
    }

    /**
     * A button that was never bound has no tag, so clicking it is ignored.
     */
    public void clickCategoryItem(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ProductCategoryEntity) {
            selectCategory((ProductCategoryEntity) view.getTag(R.string.tag_obj));
        }
    }

    private void selectCategory(ProductCategoryEntity entity) {
        if (entity != null) {
            // The id is saved before the next screen opens. finish then removes this screen, so
            // pressing back does not return to it.
            UserPrefs.setSelectedDesignerCategory(Integer.valueOf(entity.getId()));
            BuyerMainActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound fields before the base class finishes destroying the activity.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
