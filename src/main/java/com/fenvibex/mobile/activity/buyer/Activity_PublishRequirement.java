/*
 * Lets a buyer describe a purchase requirement with up to nine photos, a quantity, a reward, a
 * payment method and an agreement checkbox, then publishes it. Photos come back from
 * SelectPhotoActivity through onActivityResult into selectedImages, and the grid adapter displays
 * that list. Tapping publish runs validateInput, then uploadImagesAndSubmit. That method uploads
 * each photo path in order, collects the uploaded-file results, builds order parameters from them
 * plus the form fields, and posts the order. A success response shows a toast and closes the
 * screen. The toolbar's left button and any FlagHolder event from the bus also close it.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.adapter.BuyTypeImageGridAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.NoScrollGridView;
import com.fenvibex.mobile.widget.toolBar.OnToolBarListener;
import com.fenvibex.mobile.widget.toolBar.ToolBarType;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;

import api.RequestParams;

import model.FlagHolder;

import refresh.Refreshable;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 采购需求发布页
 */
public class Activity_PublishRequirement extends BaseAppCompatActivity implements OnToolBarListener,Refreshable {


    @Bind(R.id.gv_image)                    NoScrollGridView gvImage;
    @Bind(R.id.edit_Requirement)            EditText edit_Requirement;
    @Bind(R.id.edit_Num)                    EditText edit_Num;
    @Bind(R.id.edit_RewardNum)              EditText edit_RewardNum;
    @Bind(R.id.tv_alipay)                   CheckedTextView tvAlipay;
    @Bind(R.id.tv_wechat_pay)               CheckedTextView tvWeChatPay;
    @Bind(R.id.cb_Readed)                   CheckBox cbReaded;
    @Bind(R.id.toolBar)                     ToolCommBar toolBar;
    /**
     * Created lazily on the first refreshImageGrid call and reused afterwards.
     */
    protected BuyTypeImageGridAdapter imageGridAdapter;
    /**
     * The same list object is handed to the adapter. Later changes mutate this list in place and
     * then notify the adapter, rather than building a new adapter. The initial capacity is the
     * image cap.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>(MAX_IMAGE_COUNT);

    public static void start(Context context) {
        Intent intent = new Intent(context, Activity_PublishRequirement.class);
        context.startActivity(intent);
    }

    /**
     * The order matters: the layout must be set before ButterKnife.bind, and bind must run before
     * toolBar and gvImage are used.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_publish_requirement);
        ButterKnife.bind(this);
        toolBar.setOnToolBarListener(this);
        refreshImageGrid();
    }

    /**
     * Opts in to the event bus through the base-class hook; onEvent below is the subscriber.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 刷新选图
     */
    private void refreshImageGrid() {
        // The first call attaches a new adapter to the grid. Later calls only tell the existing
        // adapter that the shared list changed.
        if (selectedImages != null) {
            if (imageGridAdapter == null) {
                imageGridAdapter = new BuyTypeImageGridAdapter(this, selectedImages, MAX_IMAGE_COUNT);
                gvImage.setAdapter(imageGridAdapter);
            } else {
                imageGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A cancelled result, a missing Intent or an empty "select_result" list returns early. So an
     * empty pick never clears the images already shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ImageEntity> results = data.getParcelableArrayListExtra("select_result");
        if (results == null || results.size() <= 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PHOTO: {
                // Replaces rather than appends, because the picker was started with the current
                // selection and returns the whole new selection.
                selectedImages.clear();
                selectedImages.addAll(results);
                refreshImageGrid();
            }
            break;
        }
    }

    /**
     * 添加图片的Click事件
     */
    public void clickAddImage(View view) {
        // Only views carrying a tag_index tag open the picker; other clicks are ignored.
        Object tag = view.getTag(R.string.tag_index);
        if (tag == null) {
            return;
        }
        if (selectedImages == null) {
            selectedImages = new ArrayList<ImageEntity>();
        }
        // Passes the nine-image cap and the current selection, and expects the result back under
        // REQUEST_CODE_SELECT_PHOTO.
        SelectPhotoActivity.start(this, MAX_IMAGE_COUNT, selectedImages, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * 点击删除图片
     */
    public void clickDeleteImage(View view) {
        // The tag_obj tag must hold an ImageEntity. Anything else is ignored.
        Object tag = view.getTag(R.string.tag_obj);
        if (tag == null || !(tag instanceof ImageEntity)) {
            return;
        }
        ImageEntity image = (ImageEntity) tag;
        // contains and remove match by ImageEntity equality. If several equal entries exist,
        // remove drops only the first one.
        if (imageGridAdapter == null || selectedImages == null || !selectedImages.contains(image)) {
            return;
        }
        selectedImages.remove(image);
        imageGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds on destroy; the bound view fields are null afterwards.
        ButterKnife.unbind(this);
    }


    /**
     * Paths are collected in selection order. With no images the list is empty, and submission
     * still goes ahead with no uploads.
     */
    private void submit() {
        if (validateInput()) {
            List<String> imgArray = new ArrayList<>();
            for (final ImageEntity image : selectedImages) {
                imgArray.add(image.getPath());
            }

            uploadImagesAndSubmit(imgArray);
        }

    }

    /**
     * 校验输入
     */
    private boolean validateInput() {
        // The checks run in a fixed order, and only the first failure is shown as a toast.
        // Example: with the requirement filled and quantity "0", the user sees the
        // quantity-must-exceed-zero toast and false is returned. The reward value in strNum, read
        // from edit_RewardNum, is only checked for being non-empty.
        final String requirement=edit_Requirement.getText().toString().trim();
        final String strNum=edit_RewardNum.getText().toString().trim();
        final String payType;
        // Maps the checked payment view to "alipay" or "wxpay". buildOrderParams repeats this same
        // mapping.
        if (tvAlipay.isChecked()) {
            payType = "alipay";
        } else if (tvWeChatPay.isChecked()) {
            payType = "wxpay";
        } else {
            payType=null;
        }
        if (TextUtils.isEmpty(requirement)) {
            showToast("请输入您的采购需求");
        } else {
            final String num=edit_Num.getText().toString().trim();
            if(TextUtils.isEmpty(num)){
                showToast("请输入采购数量");
            }else if(Integer.parseInt(num)<=0){
                showToast("采购数量必须大于0");
            }else
            if (TextUtils.isEmpty(strNum)) {
                showToast("请输入赏金");
            } else if(TextUtils.isEmpty(payType)){
                showToast("请选择支付方式");
            } else if (!cbReaded.isChecked()) {
                showToast("请先阅读并勾选《示例商城交易服务约定》");
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * 逐个上传图片，全部完成后提交采购需求
     */
    private void uploadImagesAndSubmit(List<String> imgArray) {
        // concatMap uploads files one at a time, in list order. map turns each failed upload
        // response into null. toList waits for every upload and emits one list, which is empty
        // when there were no paths. flatMap then posts the order exactly once with that list.
        showLoading("正在提交订单...");
        addSubscription(Observable.from(imgArray)
                .concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
                    @Override
                    public Observable<SingleResultResponse<UploadFileEntity>> call(String filePath) {
                        // Empty paths are not uploaded; they map to Observable.empty() instead of an upload
                        // request.
                        if (!TextUtils.isEmpty(filePath)) {

                            Map<String, okhttp3.RequestBody> params = RequestParams.buildImageUploadParts(filePath);
                            return apiService.uploadPicture(null, null, params);
                        }
                        // An empty path emits nothing, so it adds no element to the list.
                        return Observable.empty();
                    }
                })
                .map(new Func1<SingleResultResponse<UploadFileEntity>, UploadFileEntity>() {
                     @Override
                     public UploadFileEntity call(SingleResultResponse<UploadFileEntity> res) {
                         // A failed upload yields null instead of an error. The order is still
                         // submitted, and buildOrderParams skips that entry.
                         if(res.success()){
                             return res.getResults();
                         }
                         return null;
                     }
                 }
                )
                .toList()
                .flatMap(new Func1<List<UploadFileEntity>, Observable<SingleResultResponse<OrderPayInfoEntity>>>() {
                    @Override
                    public Observable<SingleResultResponse<OrderPayInfoEntity>> call(List<UploadFileEntity> list) {
                        Map<String, String> orderParams = buildOrderParams(list);
                        return apiService.addGoodsToFind(orderParams);
                    }
                })
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                        @Override
                        public void call(SingleResultResponse<OrderPayInfoEntity> res) {
                            hideLoading();
                            // Success needs both the success flag and a non-null result. Otherwise
                            // the server's errmsg is shown and the screen stays open.
                            if(res.success()&&res.getResults()!=null){
                                showToast("提交成功");
                                finish();
                            }else{
                                showToast(res.getErrmsg());
                            }
                        }
                },new Action1<Throwable>() {
                    // Both outcomes hide the loading indicator, so it never stays up after an
                    // upload or submit error.
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("------->onError", "throwable--->", throwable);
                        hideLoading();
                        ErrorHandler.handleError(Activity_PublishRequirement.this, throwable);
                    }
                }));
    }

    /**
     * 组装提交参数，图片以上传后的文件 id 逗号拼接
     *
     * @param list 上传成功的文件
     */
    protected Map<String, String> buildOrderParams(List<UploadFileEntity> list) {
        // Reads the form fields again at call time instead of reusing the values checked in
        // validateInput.
        final String requirement=edit_Requirement.getText().toString().trim();
        final String num=edit_Num.getText().toString().trim();
        final String strNum=edit_RewardNum.getText().toString().trim();
        String imgName="";
        // Joins non-null file ids with commas. Example: ids 12, null, 7 build "12,7," and the loop
        // below trims it to "12,7". All nulls or an empty list give "".
        for(UploadFileEntity file:list){
            if (file == null) {
                continue;
            }
            imgName=imgName+file.getId()+",";
        }
        while (imgName.endsWith(",")) {
            imgName=imgName.substring(0, imgName.length() - 1);
        }
        final String payType;
        if (tvAlipay.isChecked()) {
            payType = "alipay";
        } else if (tvWeChatPay.isChecked()) {
            payType = "wxpay";
        } else {
            payType=null;
        }
        Map<String, String> params = RequestParams.buildOrderCommenParams(null,null,this,
                UserPrefs.getUserUid(),requirement,imgName,num,strNum,payType);
       return params;
    }


    /**
     * Choosing one payment view unchecks the other, so these handlers never leave both checked.
     */
    @OnClick({R.id.tv_alipay, R.id.tv_wechat_pay, R.id.lin_Publish, R.id.tv_Agreement})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_alipay:
                tvAlipay.setChecked(true);
                tvWeChatPay.setChecked(false);
                break;
            case R.id.tv_wechat_pay:
                tvWeChatPay.setChecked(true);
                tvAlipay.setChecked(false);
                break;
            case R.id.lin_Publish:
                submit();
                break;
            case R.id.tv_Agreement:
                WebViewActivity.startWithType(this, 11);
                break;
        }
    }

    /**
     * Any non-null FlagHolder closes the screen; its contents are not inspected.
     */
    @Subscribe
    public void onEvent(FlagHolder event) {
        if (event == null) {
            return;
        }
        finish();
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    /**
     * The right toolbar action does nothing here.
     */
    @Override
    public void onRightEvent(View view, ToolBarType rightType) {

    }

    /**
     * The request code onActivityResult matches to accept picker results.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO   = 1001;
    /**
     * The cap passed to both the adapter and the picker.
     */
    public static final int MAX_IMAGE_COUNT = 9;
}
