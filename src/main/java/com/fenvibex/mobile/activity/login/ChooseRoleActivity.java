/*
 * Shows the role choice screen. The buyer or designer button stores the matching user type (2 or
 * 1), opens LoginActivity with that type and closes this screen. Meanwhile it fetches the login
 * images and shows the first one flagged as the role image in the image view. If nothing suitable
 * arrives, the layout's own image stays in place.
 */
package com.fenvibex.mobile.activity.login;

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
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.SelectedButton;

import api.RequestParams;

import scheduler.Schedulers;

import rx.Subscription;

import rx.functions.Func1;
import rx.functions.Action1;

import java.util.Map;

public class ChooseRoleActivity extends BaseAppCompatActivity {

    @Bind(R.id.select_buyer_btn)
    SelectedButton buyer;

    @Bind(R.id.select_designer_btn)
    SelectedButton designer;

    @Bind(R.id.iv_image)
    ImageView ivImage;

    public static void start(final Context context) {
        context.startActivity(new Intent(context, ChooseRoleActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_role);
        ButterKnife.bind(this);

        loadRoleImages();
    }

    /**
     * The map step returns the first result whose isRoleImage is true. It returns null when the
     * response failed, has no results or has no role image. The subscriber therefore checks for
     * null and for an empty URL before loading anything. Errors are swallowed, so a failed request
     * simply leaves the image unchanged.
     */
    private void loadRoleImages() {
        final Map<String, String> params = RequestParams.buildSimpleBaseParams(null, null, this);
        final Subscription subscription = ApiService2.getLoginImages(params)
                .map(new Func1<ListResultResponse<LoginImageEntity>, LoginImageEntity>() {
                    @Override
                    public LoginImageEntity call(final ListResultResponse<LoginImageEntity> imageResponse) {
                        if (imageResponse.success() && imageResponse.getResults() != null) {
                            for (final LoginImageEntity image : imageResponse.getResults()) {
                                if (image.isRoleImage()) {
                                    return image;
                                }
                            }
                        }

                        return null;
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<LoginImageEntity>() {
                        @Override
                        public void call(final LoginImageEntity result) {
                            if (result != null && !TextUtils.isEmpty(result.getImage_url())) {
                                loadImage(result.getImage_url());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                        }
                    }
                );

        addSubscription(subscription);
    }

    /**
     * The same placeholder drawable is used while loading and on failure, and the picture is
     * center-cropped to fill the view.
     */
    private void loadImage(final String url) {
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(ivImage);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);

        super.onDestroy();
    }

    /**
     * The type is saved before LoginActivity starts. finish removes this screen from the back
     * stack, so back from login does not return here.
     */
    public void onBuyerClicked(final View v) {
        UserPrefs.setUserType(2);
        LoginActivity.startLoginFirst(this, 2);
        finish();
    }

    public void onDesignerClicked(final View v) {
        UserPrefs.setUserType(1);
        LoginActivity.startLoginFirst(this, 1);
        finish();
    }

    /**
     * Returns false to the base activity's swipe-back query, which opts this screen out of
     * swipe-back.
     */
    @Override
    public boolean canSwipeBack() {
        return false;
    }
}
