/*
 * Edits the remark name that the current user keeps for another user. start passes the other
 * user's aim id as a string extra, and onCreate reads it back. commit then sends the aim id, the
 * typed remark and the stored user uid to the server. A result counts as success only when the
 * response succeeds and its status is "1". In that case a remark-changed event is posted on the
 * default EventBus and the screen closes.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.FansFollowsEntity;
import com.fenvibex.mobile.entity.RemarkEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import rx.Subscription;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class ModifyRemarkActivity extends BaseAppCompatActivity {

    /**
     * Extra key written by start and read back in onCreate.
     */
    private static String EXTRA_AIM_ID = "arg_aim_id";

    @Bind(R.id.remark_ed)
    EditText mRemarkEd;

    /**
     * Only the aim id is kept; nothing else from the entity passed to start reaches this screen.
     */
    private String aimId;

    public static void start(Context context, FansFollowsEntity.DatasetEntity entity) {
        Intent intent = new Intent(context, ModifyRemarkActivity.class);
        intent.putExtra(EXTRA_AIM_ID, entity.getAim_id());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remark);
        // Bound right after setContentView, so mRemarkEd exists before any click can reach commit.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        aimId = intent.getStringExtra(EXTRA_AIM_ID);
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.commit)
    public void commit() {
        String remarkStr = mRemarkEd.getText().toString();
        // An empty remark sends nothing and gives no feedback.
        if (TextUtils.isEmpty(remarkStr)) {
            return;
        }

        Map<String, String> params = RequestParams.buildAimNameParams(null,
                null, this, UserPrefs.getUserUid(), aimId, remarkStr);

        // Both handlers call hideLoading to undo the showLoading issued just after subscribing.
        // The subscription is then handed to the base class.
        Subscription subscription = apiService.updateRemarkName(params).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<RemarkEntity>>() {
            @Override
            public void call(SingleResultResponse<RemarkEntity> singleResultResponse) {
                hideLoading();
                if (singleResultResponse.success()) {
                    // A successful response can still carry a status other than "1". That case
                    // shows the server's error message and keeps the screen open.
                    if (singleResultResponse.getResults().getStatus().equals("1")) {
                        EventBus.getDefault().post(new TaggedValue(TaggedValue.TYPE_REMARK_CHANGED));
                        showToast("修改成功");
                        finish();
                    } else {
                        showToast(singleResultResponse.getErrmsg());
                    }
                } else {
                    showToast(singleResultResponse.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ErrorHandler.handle(ModifyRemarkActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }



}
