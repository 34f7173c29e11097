/*
 * Screen that shows the instructions and a sample image for one kind of verification photo, picked
 * by the "openType" extra set in start. Personal types are 1–3 and company types are 4–6. onCreate
 * reads the type once, and refreshViews fills the labels and image from it. clickTakePhoto then
 * opens SelectPhotoActivity with a request code that depends on the type. A successful pick is
 * passed straight back to this screen's caller, and the screen finishes.
 */
package com.fenvibex.mobile.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;

/**
 * 认证拍照
 */
public class AuthenticationTakePhotoActivity extends BaseAppCompatActivity {

    @Bind(R.id.tv_take_photo_desc)
    TextView tvTakePhotoDesc;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_commit_desc)
    TextView tvCommitDesc;

    //认证类型
    public static final int OPEN_TYPE_ID_CARD_FRONT = 1;                    //个人身份证正面
    public static final int OPEN_TYPE_ID_CARD_BACK = 2;                     //个人身份证反面
    public static final int OPEN_TYPE_ID_CARD_IN_HAND = 3;                         //个人手持身份证
    public static final int OPEN_TYPE_COMPANY_ID_CARD_FRONT = 4;                        //企业法人身份证正面
    public static final int OPEN_TYPE_COMPANY_ID_CARD_BACK = 5;                        //企业法人身份证反面
    public static final int OPEN_TYPE_BUSINESS_LICENSE = 6;                         //营业执照

    /**
     * Read from the intent in onCreate. It drives both refreshViews and the request code chosen in
     * clickTakePhoto.
     */
    private int openType;

    /**
     * 启动这个Activity
     */
    public static void start(Context context, int openType, int requestCode) {
        Intent intent = new Intent(context, AuthenticationTakePhotoActivity.class);
        intent.putExtra("openType", openType);
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_take_photo);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If the extra is missing, the screen behaves as the personal ID card front.
        openType = getIntent().getIntExtra("openType", OPEN_TYPE_ID_CARD_FRONT);

        refreshViews();
    }

    private void refreshViews() {
        // Personal and company front share the same text and image, and so do the two backs. Only
        // the type chosen in tvCommitDesc below tells them apart.
        switch (openType) {
            case OPEN_TYPE_ID_CARD_FRONT:
            case OPEN_TYPE_COMPANY_ID_CARD_FRONT:
                tvTakePhotoDesc.setText(R.string.take_photo_id_card_desc);
                ivPhoto.setImageResource(R.drawable.ic_auth_take_photo_id_card_front);
                break;
            case OPEN_TYPE_ID_CARD_BACK:
            case OPEN_TYPE_COMPANY_ID_CARD_BACK:
                tvTakePhotoDesc.setText(R.string.take_photo_id_card_desc);
                ivPhoto.setImageResource(R.drawable.ic_auth_take_photo_id_card_behind);
                break;
            case OPEN_TYPE_ID_CARD_IN_HAND:
                tvTakePhotoDesc.setText(R.string.take_photo_id_card_in_hand_desc);
                ivPhoto.setImageResource(R.drawable.ic_auth_take_photo_id_card_in_hand);
                break;
            case OPEN_TYPE_BUSINESS_LICENSE:
                tvTakePhotoDesc.setText(R.string.take_photo_business_license_desc);
                ivPhoto.setImageResource(R.drawable.ic_auth_company_business_licence);
                break;
            // An unknown type leaves the description and image as the layout set them.
            default:
                break;
        }
        // Only types 1–3 get the personal commit text. Every other value, including unknown ones,
        // gets the company text: for example, openType 6 selects commit_company_auth_desc.
        tvCommitDesc.setText((openType == OPEN_TYPE_ID_CARD_FRONT || openType == OPEN_TYPE_ID_CARD_BACK || openType == OPEN_TYPE_ID_CARD_IN_HAND ) ?
                R.string.commit_personal_auth_desc : R.string.commit_company_auth_desc);
    }

    /**
     * Front types share code 1001 and back types share 1002. Hand-held uses 1003 and the business
     * licence uses 1004. An unknown type opens nothing.
     */
    public void clickTakePhoto(View view) {
        switch (openType) {
            case OPEN_TYPE_ID_CARD_FRONT:
            case OPEN_TYPE_COMPANY_ID_CARD_FRONT:
                SelectPhotoActivity.startSingleMode(AuthenticationTakePhotoActivity.this, 1001);
                break;
            case OPEN_TYPE_ID_CARD_BACK:
            case OPEN_TYPE_COMPANY_ID_CARD_BACK:
                SelectPhotoActivity.startSingleMode(AuthenticationTakePhotoActivity.this, 1002);
                break;
            case OPEN_TYPE_ID_CARD_IN_HAND:
                SelectPhotoActivity.startSingleMode(AuthenticationTakePhotoActivity.this, 1003);
                break;
            case OPEN_TYPE_BUSINESS_LICENSE:
                SelectPhotoActivity.startSingleMode(AuthenticationTakePhotoActivity.this, 1004);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // requestCode is not checked, so any OK result with data is returned to the caller
        // unchanged. A cancelled pick or null data keeps this screen open.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base class finishes destruction.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean isUpNavigationEnabled() {
        return false;
    }
}
