/*
 * Shows the profile-detail form: it inflates the layout, binds the seven profile fields and turns
 * on the up arrow. onDestroy unbinds them, and onNextClicked takes the single View parameter that
 * click handlers use.
 */
package com.fenvibex.mobile.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;

/**
 * 用户基本信息填写界面
 */
public class UserProfileDetailActivity extends BaseAppCompatActivity {
    @Bind(R.id.iv_profile_avatar)
    ImageView ivProfileAvatar;
    @Bind(R.id.et_profile_nickname)
    EditText etProfileNickname;
    @Bind(R.id.tv_profile_gender)
    TextView tvProfileGender;
    @Bind(R.id.tv_profile_birth)
    TextView tvProfileBirth;
    @Bind(R.id.et_profile_phone_number)
    EditText etProfilePhoneNumber;
    @Bind(R.id.tv_profile_region)
    TextView tvProfileRegion;
    @Bind(R.id.et_profile_real_name)
    EditText etProfileRealName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_detail);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy sets every bound field back to null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void onNextClicked(View view) {
    }
}
