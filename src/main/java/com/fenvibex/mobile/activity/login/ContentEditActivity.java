/*
 * Edits one block of text, either a personal résumé or a brand introduction, as chosen by
 * startType. The editor is prefilled with the caller's text. Submitting posts the text and type as
 * a NameCount on the default EventBus and closes the screen, so the receiver gets the result
 * through an event subscriber rather than an activity result.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;

import model.NameCount;

import org.greenrobot.eventbus.EventBus;

public class ContentEditActivity extends BaseAppCompatActivity{

    public static int TYPE_RESUME = 1;
    public static int TYPE_BRAND = 2;

    protected int startType;
    protected String resumeContent;

    @Bind(R.id.edit_content)
    public EditText editContent;

    public static void start(final Context context, final int startType, final String resumeContent) {
        final Intent intent = new Intent(context, ContentEditActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("resumeContent", resumeContent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_edit);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra falls back to TYPE_RESUME. Only TYPE_BRAND selects the brand title; any
        // other value gets the résumé title.
        startType = getIntent().getIntExtra("startType",TYPE_RESUME);
        resumeContent = getIntent().getStringExtra("resumeContent");

        //设置标题
        getSupportActionBar().setTitle(startType == TYPE_BRAND ? "品牌介绍" : "个人履历");

        if (!TextUtils.isEmpty(resumeContent)) {
            editContent.setText(resumeContent);
        }
    }

    @OnClick({R.id.tv_commit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                String resumeDes = editContent.getText().toString();
                // The text is not trimmed, so whitespace alone passes this check and is posted.
                if (!TextUtils.isEmpty(resumeDes)) {
                    EventBus.getDefault().post(new NameCount(resumeDes, startType));
                    finish();
                } else {
                    showToast("提交的内容不能为空");
                }

                break;
        }
    }

}
