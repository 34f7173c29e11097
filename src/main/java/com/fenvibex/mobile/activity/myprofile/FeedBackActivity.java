/*
 * Lets the user write feedback, attach up to three pictures and send it, and shows a
 * customer-service phone number that can be dialed. onCreate binds the views, keeps a live
 * character counter and fetches the phone number. Pictures come back from SelectPhotoActivity
 * through onActivityResult into selectedImages, and showPictures draws them into three fixed
 * slots. commit checks the text, then either posts the feedback directly or, when pictures are
 * selected, uploads them one by one and posts the feedback with the returned file ids. Each
 * request's Subscription is handed to addSubscription from the base activity.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.RequestParams;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.Entity_ServerPhone;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.CacheConfig;
import com.fenvibex.mobile.util.ImageCompressUtil;
import com.fenvibex.mobile.util.UserPrefs;

import dial.DialUtil;

import scheduler.Schedulers;

import error.ErrorHandler;

import model.TaggedValue;

import rx.Observable;

import rx.Subscription;

import rx.functions.Action1;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FeedBackActivity extends BaseAppCompatActivity {
    /**
     * Request code given to the picker and matched in onActivityResult.
     */
    public final static int pickRequestCode = 1001;
    /**
     * Picker limit, equal to the number of picture slots, mPic_1 to mPic_3.
     */
    public final static int maxPicCount = 3;

    @Bind(R.id.fb_text_ed)
    EditText mEditText;
    @Bind(R.id.text_count_iv)
    TextView mTextCountTv;
    @Bind(R.id.comment_pic_1)
    ImageView mPic_1;
    @Bind(R.id.comment_pic_2)
    ImageView mPic_2;
    @Bind(R.id.comment_pic_3)
    ImageView mPic_3;
    @Bind(R.id.fb_phone)
    TextView tex_phone;

    //客服电话
    protected static String servicePhone = "000-00000000";

    private static String orderIdArg = "arg_order_id";

    /**
     * Current picture selection. It is handed back to the picker on each open and replaced as a
     * whole by each picker result.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>(3);

    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int textCount = s.length();
                // Shows the current length against 250, e.g. 12 characters reads "12/250". The
                // watcher only displays the count and does not shorten the text.
                mTextCountTv.setText(textCount + "/250");
            }
        });

        loadServicePhone();
    }

    /**
     * Shows the stored number at once, then asks the server for the current one. servicePhone is
     * static, so a number fetched once stays for the whole process and shows straight away the
     * next time this screen opens.
     */
    private void loadServicePhone() {
        tex_phone.setText(servicePhone);
        Map<String, String> params = RequestParams.buildSessionUidParams(null, null, this,
            UserPrefs.getUserUid());
        Subscription subscription = apiService.getCustomerServicePhone(params)
            .compose(Schedulers.applySchedulers())
            .subscribe(new Action1<SingleResultResponse<Entity_ServerPhone>>() {
                @Override
                public void call(SingleResultResponse<Entity_ServerPhone> entity_serverPhone) {
                    String phone = entity_serverPhone.getResults().getTel();
                    // A null tel keeps the previous number, and the error path simply shows that
                    // same stored value again.
                    if (phone != null) {
                        servicePhone = phone;
                    }
                    tex_phone.setText(servicePhone);
                }
            },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable arg) {
                        tex_phone.setText(servicePhone);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick({R.id.fb_add_iv,R.id.fb_servicePhone})
    public void addPicture(View view) {
        // The view id picks the action. The dial branch uses the text currently in tex_phone, so
        // it calls whatever number loadServicePhone last displayed.
        switch (view.getId()) {
            case R.id.fb_add_iv:
                SelectPhotoActivity.start(this, maxPicCount, selectedImages, pickRequestCode);
                break;
            case R.id.fb_servicePhone:
                DialUtil.dial(this,tex_phone.getText().toString(),true);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is used, and an empty list leaves the current
        // selection as it was.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<ImageEntity> list = data.getParcelableArrayListExtra("select_result");

            if (list == null || list.size() <= 0) return;

            // When CacheConfig.isCacheAllowed returns false for the first picture's path, the
            // whole result is dropped and the old selection is kept.
            if (!CacheConfig.isCacheAllowed(list.get(0).getPath(), this)) {
                return;
            }

            switch (requestCode) {
                case pickRequestCode:
                    // Clear then add replaces the selection instead of appending, e.g. picking two
                    // images after three leaves two.
                    selectedImages.clear();
                    selectedImages.addAll(list);
                    showPictures();
                    break;
            }
        }
    }

    private void showPictures() {
        if (selectedImages != null) {
            ImageView[] picViews = {mPic_1, mPic_2, mPic_3};
            for (int i = 0; i < selectedImages.size(); i++) {
                Glide.with(this)
                    .load(selectedImages.get(i).getPath())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(picViews[i]);
            }
            // Slots past the selection are emptied. Glide.clear cancels any load still pending for
            // that view so it cannot fill the slot later. With two pictures, only mPic_3 is
            // cleared.
            for (int i = selectedImages.size(); i < picViews.length; i++) {
                Glide.clear(picViews[i]);
                picViews[i].setImageDrawable(null);
            }
            for (int i = 0; i < selectedImages.size(); i++) {
                selectedImages.get(i).cropImage();
            }
        }
    }

    @OnClick(R.id.fb_commit_tv)
    public void commit() {
        String result = mEditText.getText().toString();
        // Text is required. Whether pictures are selected decides which path sends the feedback.
        if (TextUtils.isEmpty(result)) {
            showToast("内容不能为空");
        } else {
            if (selectedImages == null || selectedImages.size() == 0) {
                // Without pictures, the feedback goes out in one request with null picture ids.
                Map<String, String> params = RequestParams.buildContentsPicParams((String)null,null, this, UserPrefs.getUserUid(), result,
                    null);
                Subscription subscription = apiService.addFeedback(params)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse entity) {
                            hideLoading();
                            // On success it also clears ImageCompressUtil's cache before closing
                            // the screen.
                            if (entity.success()) {
                                showToast("反馈成功");
						        ImageCompressUtil.clearCache();
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable arg) {
                            hideLoading();
                            ErrorHandler.handle(FeedBackActivity.this, arg);
                        }
                    });

                showLoading();
                addSubscription(subscription);
            } else {
                uploadAndCommit();
            }
        }
    }

    private void uploadAndCommit() {
        // Only the paths are sent on, so the upload chain works on plain strings.
        List<String> selectedImages2 = new ArrayList<String>();

        for (ImageEntity image : selectedImages) {
            selectedImages2.add(image.getPath());

        }
        showLoading();
        // concatMap uploads one picture at a time in selection order. An empty path gives
        // Observable.empty and so adds no entry to the later list.
        Subscription subscription = Observable.from(selectedImages2)
            .concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
                @Override
                public Observable<SingleResultResponse<UploadFileEntity>> call(String imagePath) {
                    if (!TextUtils.isEmpty(imagePath))
                        return apiService.uploadPicture(null, null, RequestParams.buildImageUploadParts(imagePath));
                    else
                        return Observable.empty();
                }
            })
            .map(new Func1<SingleResultResponse<UploadFileEntity>, UploadFileEntity>() {
                @Override
                public UploadFileEntity call(SingleResultResponse<UploadFileEntity> listSingleResultResponse) {
                    // A failed or empty upload becomes null instead of an error, so one bad
                    // picture does not stop the feedback; buildCommitParams drops the nulls later.
                    return listSingleResultResponse.success() && listSingleResultResponse.getResults() != null ? listSingleResultResponse
                        .getResults()
                        :
                        null;
                }
            })
            .toList()
            .flatMap(new Func1<List<UploadFileEntity>, Observable<BaseResponse>>() {
                @Override
                public Observable<BaseResponse> call(List<UploadFileEntity> fileIds) {
                    // toList waits for every upload to finish, and then the feedback is sent once
                    // with all the results. For example, three uploads where the second fails give
                    // [a, null, c] and post the ids of a and c.
                    return apiService.addFeedback(buildCommitParams(fileIds));
                }
            })
            .compose(Schedulers.applySchedulers())
            .subscribe(new Action1<BaseResponse>() {
                @Override
                public void call(BaseResponse stringSingleResultResponse) {
                    hideLoading();
                    // On success it clears the compression cache, posts FEEDBACK_POSTED on the
                    // default EventBus for any subscribers, and closes. A rejected request shows
                    // the server's errmsg and keeps the screen open.
                    if (stringSingleResultResponse.success()) {
                        showToast("发表评价成功");
						ImageCompressUtil.clearCache();
                        EventBus.getDefault().post(new TaggedValue
                            (TaggedValue.FEEDBACK_POSTED));
                        finish();
                    } else {
                        showToast(stringSingleResultResponse.getErrmsg());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Errors from any upload or from the final request all arrive here, because
                    // the whole chain is one stream.
                    Log.e("------->onError", "throwable--->", throwable);
                    hideLoading();
                    ErrorHandler.handle(FeedBackActivity.this, throwable);
                }
            });

        addSubscription(subscription);

    }

    private Map<String, String> buildCommitParams(List<UploadFileEntity> fileIds) {
        // The text is read again at send time, after the uploads, not when commit was tapped.
        String result = mEditText.getText().toString();
        List<String> photoIds = new ArrayList<>();
        for (UploadFileEntity photo : fileIds) {
            // Null entries from failed uploads are skipped, so ids keep upload order but may be
            // fewer than the pictures.
            if (photo != null) {
                photoIds.add(photo.getId());
            }
        }
        Map<String, String> params = RequestParams.buildContentsPicParams((String)null, null,
            this, UserPrefs
            .getUserUid(), result,
                photoIds);
        return params;
    }
}
