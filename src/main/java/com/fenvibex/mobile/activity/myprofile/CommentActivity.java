/*
 * Lets the user rate and review an order, optionally with photos, and submits the result through
 * apiService.commentOrder. UserPrefs.getUserType decides what is shown: type 2 sees three star
 * bars and photo picking, and every other type sees only the fourth bar. Photos are picked through
 * SelectPhotoActivity and come back in onActivityResult, which stores them in selectedImages and
 * previews them. On submit, a type 2 user with photos has them uploaded one by one before the
 * review is posted with the returned ids; otherwise the review is posted directly. Each success
 * path toasts, calls ImageCompressUtil.clearCache, posts two EventBus events and finishes.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.CacheConfig;
import com.fenvibex.mobile.util.ImageCompressUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.StarLayout;

import api.RequestParams;

import model.TaggedValue;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Observable;
import rx.Subscription;

import rx.functions.Func1;

import rx.functions.Action1;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseAppCompatActivity {

  /**
   * This request code is passed to SelectPhotoActivity, and onActivityResult acts only on results
   * that carry it.
   */
  public static final int REQUEST_CODE_SELECT_PHOTO = 1001;
  /**
   * This is the limit handed to the photo picker. It matches the three preview ImageViews that
   * showSelectedPictures fills.
   */
  public static final int MAX_PIC_COUNT = 3;
  /**
   * These intent extra keys are shared by start and onCreate, so both sides must use the same
   * strings.
   */
  private static String orderIdKey = "arg_order_id";
  private static String productPicPathKey = "arg_product_pic_path";
  private String orderId;
  private String productPicPath;
  @Bind(R.id.product_quality_rating_bar) StarLayout mRatingBar1;
  @Bind(R.id.service_attitude_rating_bar) StarLayout mRatingBar2;
  @Bind(R.id.delivery_speed_rating_bar) StarLayout mRatingBar3;
  @Bind(R.id.buyer_credit_rating_bar) StarLayout mRatingBar4;
  @Bind(R.id.product_quality_layout) RelativeLayout mLayout1;
  @Bind(R.id.service_attitude_layout) RelativeLayout mLayout2;
  @Bind(R.id.delivery_speed_layout) RelativeLayout mLayout3;
  @Bind(R.id.buyer_credit_layout) RelativeLayout mLayout4;
  @Bind(R.id.comment_et) EditText mCommentEd;
  @Bind(R.id.take_photo_layout) RelativeLayout mTakePhotoLayout;
  @Bind(R.id.comment_pic_1) ImageView mPic_1;
  @Bind(R.id.comment_pic_2) ImageView mPic_2;
  @Bind(R.id.comment_pic_3) ImageView mPic_3;
  @Bind(R.id.product_pic_iv) ImageView mProductPic;
  /**
   * Holds the current photo selection. Each accepted picker result replaces it as a whole, and it
   * is passed back to the picker when the picker is reopened.
   */
  private ArrayList<ImageEntity> selectedImages = new ArrayList<>(3);

  /**
   * Both extras are put on the intent, so the getExtras call in onCreate has a bundle to read from
   * when the activity is launched through here.
   */
  public static void start(Context context, String orderId, String productPicPath) {
    Intent intent = new Intent(context, CommentActivity.class);
    intent.putExtra(orderIdKey, orderId);
    intent.putExtra(productPicPathKey, productPicPath);

    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // Binding must come after setContentView so the views exist, and before initViews touches
    // them.
    ButterKnife.bind(this);

    // Extras are read before initViews because it loads productPicPath into the product image.
    orderId = getIntent().getExtras().getString(orderIdKey);
    productPicPath = getIntent().getExtras().getString(productPicPathKey);

    initViews();
  }

  @Override protected void onDestroy() {
    // The bound fields are cleared before the base class runs its own destroy.
    ButterKnife.unbind(this);
    super.onDestroy();
  }

  private void initViews() {
    // user type 2 rates quality, service and delivery and may add photos; others rate buyer credit
    if (UserPrefs.getUserType() == 2) {
      mLayout1.setVisibility(View.VISIBLE);
      mLayout2.setVisibility(View.VISIBLE);
      mLayout3.setVisibility(View.VISIBLE);
      mLayout4.setVisibility(View.GONE);
    } else {
      mLayout1.setVisibility(View.GONE);
      mLayout2.setVisibility(View.GONE);
      mLayout3.setVisibility(View.GONE);
      mLayout4.setVisibility(View.VISIBLE);
      mTakePhotoLayout.setVisibility(View.GONE);
    }

    // All four bars are styled the same way whether or not they are visible, so either user type
    // finds its bars ready.
    int space = getResources().getDimensionPixelOffset(R.dimen.view_space_small);
    mRatingBar1.setStarIcon(R.drawable.selector_comment_star_check);
    mRatingBar1.setStarPadding(space);
    mRatingBar1.setClickable(true);
    mRatingBar2.setStarIcon(R.drawable.selector_comment_star_check);
    mRatingBar2.setStarPadding(space);
    mRatingBar2.setClickable(true);
    mRatingBar3.setStarIcon(R.drawable.selector_comment_star_check);
    mRatingBar3.setStarPadding(space);
    mRatingBar3.setClickable(true);
    mRatingBar4.setStarIcon(R.drawable.selector_comment_star_check);
    mRatingBar4.setStarPadding(space);
    mRatingBar4.setClickable(true);

    // A null or empty path skips the Glide request and leaves the view as laid out. A path that
    // fails to load shows the large placeholder.
    if (mProductPic != null && !TextUtils.isEmpty(productPicPath)) {
      Glide.with(this)
          .load(productPicPath)
          .placeholder(R.drawable.ic_image_placeholder_large)
          .error(R.drawable.ic_image_placeholder_large)
          .centerCrop()
          .into(mProductPic);
    }
  }

  /**
   * Ratings are read from StarLayout.getStar as strings, so 4 stars becomes "4". The type 2 branch
   * sends rating1 to rating3, and the other branch sends only rating4.
   */
  @OnClick(R.id.commit_comment_tv) public void comment() {
    final String rating1 = String.valueOf(mRatingBar1.getStar());
    final String rating2 = String.valueOf(mRatingBar2.getStar());
    final String rating3 = String.valueOf(mRatingBar3.getStar());
    String rating4 = null;
    final String text = mCommentEd.getText().toString();

    if (UserPrefs.getUserType() == 2) {
      // When photos are picked, the upload path takes over the loading indicator and the submit.
      // It rereads the ratings and text in buildCommentParams once all uploads finish.
      if (selectedImages != null && selectedImages.size() != 0) {
        uploadPicturesAndSubmit();
      } else {
        // With no photos, the picture argument to buildOrderReviewParams is null.
        Map<String, String> map = RequestParams.buildOrderReviewParams(null,
            null, CommentActivity.this, UserPrefs.getUserUid(), orderId, null, text, rating1, rating2,
            rating3);

        Subscription subscription =
            apiService.commentOrder(map).compose(Schedulers.ioToMain()).subscribe(new Action1<SingleResultResponse<String>>() {
              @Override public void call(SingleResultResponse<String> response) {
                hideLoading();

                if (response.success()) {
                  showToast("发表评价成功");

                  ImageCompressUtil.clearCache();

                  // Two tagged events go out on the default EventBus, so any registered
                  // subscribers can react to the new review before this screen closes.
                  EventBus.getDefault().post(new TaggedValue(TaggedValue.code3));
                  EventBus.getDefault().post(new TaggedValue(TaggedValue.code4));

                  finish();
                }
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable e) {
                hideLoading();
                ErrorHandler.handle(CommentActivity.this, e);
              }
            });

        showLoading();
        // The subscription is handed to the base class through addSubscription.
        addSubscription(subscription);
      }
    } else {
      // Users who are not type 2 send the fourth bar's rating and the text through
      // buildOrderFeedbackParams, still to commentOrder.
      rating4 = String.valueOf(mRatingBar4.getStar());
      Map<String, String> map =
          RequestParams.buildOrderFeedbackParams(null, null,
              CommentActivity.this, UserPrefs.getUserUid(), orderId, text, rating4);

      Subscription subscription =
          apiService.commentOrder(map).compose(Schedulers.ioToMain()).subscribe(new Action1<SingleResultResponse<String>>() {
            @Override public void call(SingleResultResponse<String> response) {
              hideLoading();

              if (response.success()) {
                showToast("发表评价成功");

                ImageCompressUtil.clearCache();

                EventBus.getDefault().post(new TaggedValue(TaggedValue.code3));
                EventBus.getDefault().post(new TaggedValue(TaggedValue.code4));

                finish();
              }
            }
          }, new Action1<Throwable>() {
            @Override public void call(Throwable e) {
              hideLoading();
              ErrorHandler.handle(CommentActivity.this, e);
            }
          });

      showLoading();
      addSubscription(subscription);
    }
  }

  @OnClick(R.id.take_photo_iv) public void addPicture() {
    // The picker gets the current selection and the limit, and its result returns in
    // onActivityResult under REQUEST_CODE_SELECT_PHOTO.
    SelectPhotoActivity.start(this, MAX_PIC_COUNT, selectedImages, REQUEST_CODE_SELECT_PHOTO);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // If the picker is cancelled or returns no data, selectedImages stays as it was.
    if (resultCode == RESULT_OK && data != null) {
      ArrayList<ImageEntity> imageEntities = data.getParcelableArrayListExtra("select_result");

      // Acceptance depends on CacheConfig.isCacheAllowed for the first picked path only. If that
      // returns false, or the list is empty, the previous selection stays and the previews are not
      // redrawn.
      if (imageEntities != null && imageEntities.size() > 0
          && CacheConfig.isCacheAllowed(imageEntities.get(0).getPath(), this)) {
        switch (requestCode) {
          case REQUEST_CODE_SELECT_PHOTO:
            // Clearing before addAll makes the new result replace the selection instead of adding
            // to it.
            selectedImages.clear();
            selectedImages.addAll(imageEntities);
            showSelectedPictures();
            break;
        }
      }
    }
  }

  /**
   * Slots are filled in order. With two images, mPic_1 and mPic_2 load them and mPic_3 is cleared,
   * so a smaller new selection leaves no old preview behind. cropImage runs on each entity after
   * its preview has been requested.
   */
  private void showSelectedPictures() {
    if (selectedImages != null) {
      ImageView[] images = {mPic_1, mPic_2, mPic_3};

      for (int i = 0; i < selectedImages.size(); i++) {
        Glide.with(this)
            .load(selectedImages.get(i).getPath())
            .placeholder(R.drawable.ic_image_placeholder_large)
            .error(R.drawable.ic_image_placeholder_large)
            .centerCrop()
            .into(images[i]);
      }

      for (int i = selectedImages.size(); i < images.length; i++) {
        images[i].setImageDrawable(null);
      }

      for (int i = 0; i < selectedImages.size(); i++) {
        selectedImages.get(i).cropImage();
      }
    }
  }

  /**
   * Collects the selected paths, then uploads them one after another with concatMap, so uploads
   * run in selection order. Each response maps to its UploadFileEntity, or to null when it was not
   * successful. toList waits for every upload, and flatMap then posts the review with the results.
   * An empty path triggers no upload and adds no entry, and any thrown error skips the review post
   * and reaches the error action.
   */
  private void uploadPicturesAndSubmit() {
    final List<String> paths = new ArrayList<>();

    for (ImageEntity imageEntity : selectedImages) {
      paths.add(imageEntity.getPath());
    }

    showLoading();

    addSubscription(Observable.from(paths)
        .concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
          @Override
          public Observable<SingleResultResponse<UploadFileEntity>> call(
              String s) {

            if (!TextUtils.isEmpty(s)) {
              return apiService.uploadPicture(null,
                  null,
                  RequestParams.buildImageUploadParts(s));
            }

            return Observable.empty();
          }
        })
        .map(new Func1<SingleResultResponse<UploadFileEntity>, UploadFileEntity>() {
          @Override
          public UploadFileEntity call(
              SingleResultResponse<UploadFileEntity> response) {

            // Null marks an upload that did not succeed. It still goes into the list, and
            // buildCommentParams skips it.
            if (response.success() && response.getResults() != null) {
              return response.getResults();
            }

            return null;
          }
        })
        .toList()
        .flatMap(new Func1<List<UploadFileEntity>, Observable<SingleResultResponse<String>>>() {
          @Override public Observable<SingleResultResponse<String>> call(
              List<UploadFileEntity> src) {
            return apiService.commentOrder(buildCommentParams(src));
          }
        })
        .compose(Schedulers.ioToMain())
        .subscribe(new Action1<SingleResultResponse<String>>() {
          @Override public void call(SingleResultResponse<String> response) {
            hideLoading();

            if (response.success()) {
              showToast("发表评价成功");

              ImageCompressUtil.clearCache();

              EventBus.getDefault().post(new TaggedValue(TaggedValue.code3));
              EventBus.getDefault().post(new TaggedValue(TaggedValue.code4));

              finish();
            } else {
              // A response without success shows its errmsg and keeps the screen open so the user
              // can retry.
              showToast(response.getErrmsg());
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable e) {
            Log.e("------->onError", "throwable--->", e);
            hideLoading();
            ErrorHandler.handle(CommentActivity.this, e);
          }
        }));
  }

  /**
   * Reads the ratings and text from the views at the moment the uploads finish. Null entries are
   * dropped, so [e1, null, e3] yields ids [id1, id3], and the review is sent with those ids.
   */
  private Map<String, String> buildCommentParams(List<UploadFileEntity> pictureInfoList) {

    final String rating1 = String.valueOf(mRatingBar1.getStar());
    final String rating2 = String.valueOf(mRatingBar2.getStar());
    final String rating3 = String.valueOf(mRatingBar3.getStar());

    final String text = mCommentEd.getText().toString();

    List<String> pictureIds = new ArrayList<>();
    for (UploadFileEntity pictureInfo : pictureInfoList) {
      if (pictureInfo != null) {
        pictureIds.add(pictureInfo.getId());
      }
    }


    return RequestParams.buildOrderReviewParams(null,
        null, CommentActivity.this, UserPrefs.getUserUid(), orderId, pictureIds, text, rating1, rating2,
        rating3);
  }
}
