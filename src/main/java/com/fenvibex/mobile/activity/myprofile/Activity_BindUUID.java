/*
 * Lets the user bind an inviter ID. The bind button sends the entered ID to checkUuid. If the
 * server reports the inviter as a VIP, a confirmation dialog shows the inviter's name; accepting
 * runs bindUuid and declining clears the input. A successful bind marks the cached user info as
 * invite-bound, posts USER_BOUND and finishes, opening the buyer main page first when fromMainPage
 * is false. EventBus handlers can reload user info, finishing once the invite is bound, or close
 * the page outright. Back and home run logout unless the invite is already bound.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.activity.login.Activity_MyTeacherList;
import com.fenvibex.mobile.activity.login.buyVip.BuyVipActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.BindConfirmDialog;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.entity.uuid.Entity_CheckUUID;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatui.HXSDKHelper;

import api.RequestParams;
import refresh.Refreshable;
import error.ErrorHandler;
import log.Logger;
import scheduler.Schedulers;
import rx.Subscription;
import rx.functions.Action1;
import model.CodedPayload;
import model.FlagHolder;
import model.TaggedValue;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 绑定邀请人ID
 */
public class Activity_BindUUID extends BaseAppCompatActivity implements BindConfirmDialog.Callback,Refreshable {

    /**
     * Passes no extra, so fromMainPage stays true and a successful bind only finishes this screen.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, Activity_BindUUID.class));
    }

    /**
     * Activity_BindTel passes false here, so a successful bind then opens the buyer main page.
     */
    public static void startFromMainPage(Activity ctx,boolean fromMain){
        Intent i = new Intent(ctx, Activity_BindUUID.class);
        i.putExtra("fromMainPage",fromMain);
        ctx.startActivity(i);
    }

    @Bind(R.id.edit_uuid)
    EditText edit_uuid;
    /**
     * Created on first use in showInviteDialog and reused, with this activity as its callback.
     */
    protected BindConfirmDialog dialog;
    protected boolean fromMainPage=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binduuid);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra defaults to true, which matches the field's initial value.
        fromMainPage = getIntent().getBooleanExtra("fromMainPage",true);
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
    /**
     * 绑定邀请人ID
     */
    public void bindUuid() {
        // Reached only through onResult with accept true; the input is sent untrimmed together
        // with the stored user uid.
        Map<String, String> map = RequestParams.buildInviteParams(null, null, this, edit_uuid.getText().toString(), UserPrefs.getUserUid());
        Subscription s = apiService.bindUuid(map).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Object>>() {
                    @Override
                    public void call(SingleResultResponse<Object> response) {
                        hideLoading();
                        if (response.success()) {
                            showToast(response.getResults().toString());
                            // Setting the flag to "1" makes logout skip its sign-out path from now
                            // on.
                            App.getInstance().getUserInfo().setIs_bind_uuid("1");
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.USER_BOUND));
                            if(!fromMainPage)BuyerMainActivity.start(Activity_BindUUID.this);
                            finish();
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideLoading();
                        Logger.e("aaaaa", "绑定异常==" + error.toString());
                        ErrorHandler.handle(Activity_BindUUID.this, error);
                    }
                });
        showLoading();
        addSubscription(s);
    }
    /**
     * 查询邀请人ID是否可以绑定
     */
    public void checkUuid() {
        // The input is sent without any local check; the empty-input check runs only in
        // showInviteDialog, after a VIP result comes back.
        final Map<String, String> map = RequestParams.buildInviteCodeParams(null, null, this, edit_uuid.getText().toString());
        Subscription s = apiService.checkUuid(map).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Entity_CheckUUID>>() {
                    @Override
                    public void call(SingleResultResponse<Entity_CheckUUID> response) {
                        hideLoading();
                        if (response.success()) {
                            Entity_CheckUUID results=response.getResults();
                            // With null results nothing is shown. An is_vip of 1 opens the
                            // confirmation dialog with the name, and any other value shows the
                            // name field as a toast message.
                            if(results!=null)
                                if(results.getIs_vip()==1) showInviteDialog(results.getName());
                                else showToast(results.getName());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        hideLoading();
                        Logger.e("aaaaa", "绑定异常==" + error.toString());
                        ErrorHandler.handle(Activity_BindUUID.this, error);
                    }
                });
        showLoading();
        addSubscription(s);
    }
    /**
     * Only emptiness is checked, on the untrimmed text, so input made only of spaces passes.
     */
    private boolean checkUuidInput(){
        String input = edit_uuid.getText().toString();
        if(TextUtils.isEmpty(input)) {
            showToast("请输入邀请人ID");
            return false;
        }
        return true;
    }

    private boolean validateUuidInput(){
        return checkUuidInput();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                logout();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The buy-VIP and select-inviter buttons open other screens without touching the input; only
     * the bind button starts the check-then-confirm flow.
     */
    @OnClick({R.id.tv_BuyVip, R.id.tv_SelectUUID, R.id.tv_BindUUID})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_BuyVip:
                BuyVipActivity.start(this);
                break;
            case R.id.tv_SelectUUID:
                Activity_MyTeacherList.start(this, false);
                break;
            case R.id.tv_BindUUID:
                checkUuid();
                break;
        }
    }


    /**
     * Same flow as in Activity_BindTel, but gated on the invite flag: it runs only with no cached
     * user info or an invite not marked "1". The SDK logout is asynchronous, while the clearing
     * and the failure toast below happen at once.
     */
    public void logout() {
        if(!(App.getInstance().getUserInfo() != null && "1".equals(App.getInstance().getUserInfo().getIs_bind_uuid()))){
            showLoading();
            HXSDKHelper.getInstance().logout(false, new EMCallBack() {

                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoading();
                            UserPrefs.setUserAccount("");
                            UserPrefs.setUserStep(-1);
                            UserPrefs.setUserType(-1);
                            UserPrefs.setUserName("");
                            UserPrefs.setAvatar("");
                            UserPrefs.setBuyerIsVip("");
                            UserPrefs.setVipLevel(0);
                            UserPrefs.clearUserState();
                            UserPrefs.clearUserState();
                            UserPrefs.clearUserState();

                            // NEW_TASK with CLEAR_TASK and CLEAR_TOP starts the buyer main page in
                            // a fresh task, dropping this screen and everything under it.
                            Intent intent = new Intent(Activity_BindUUID.this, BuyerMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoading();
                            Toast.makeText(Activity_BindUUID.this, "Logout Failed, retry!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            App.getInstance().setUserInfo((UserInfoEntity) null);
            UserPrefs.clearUserState();
            showToast("登录失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs logout first; the default handling that follows still closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logout();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The input is checked again here, so an empty field shows a toast instead of the dialog. The
     * inviter name is set after show on the same dialog instance.
     */
    private void showInviteDialog(String name) {
        if (validateUuidInput()) {
            if (dialog == null) {
                dialog = new BindConfirmDialog(this);
                dialog.setCallback(this);
            }
            dialog.show();
            dialog.setInviterName(name);
        }
    }
    /**
     * Declining clears the input, so the next attempt starts from an empty field.
     */
    @Override
    public void onResult(BindConfirmDialog dialog, boolean accept) {
        if(accept){
            bindUuid();
        }else{
            edit_uuid.setText("");
        }
    }

    /**
     * Any non-null FlagHolder reloads user info from the server.
     */
    @Subscribe
    public void onEvent(FlagHolder flagHolder){
        if(flagHolder!=null){
            loadUserInfo();
        }
    }
    /**
     * 获取用户信息
     */
    public void loadUserInfo() {

        // Copies the returned binding and step fields into the cached user info if it exists, then
        // stores the VIP urls, mobile, step and shop flag in UserPrefs. The step string goes
        // through Integer.parseInt, so it must be numeric. When the returned is_bind_uuid is "1",
        // the screen finishes.
        Map<String, String> map = RequestParams.buildOwnerParams(null, null, this, UserPrefs.getUserUid());
        Subscription s = apiService.getPersonalInfo(map).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<UserInfoEntity> response) {
                        if(response.success()){
                            UserInfoEntity results=response.getResults();
                            // Read once so the same value both updates the cache and decides
                            // whether to finish.
                            String is_bind_uuid = results.getIs_bind_uuid();
                            if (App.getInstance().getUserInfo() != null) {
                                App.getInstance().getUserInfo().setStep(results.getStepStr());
                                App.getInstance().getUserInfo().setUuid_hx_username(results.getUuid_hx_username());
                                App.getInstance().getUserInfo().setUuid_mobile(results.getUuid_mobile());
                                App.getInstance().getUserInfo().setIs_bind_uuid(is_bind_uuid);
                                App.getInstance().getUserInfo().setIs_bind_mobile(results.getIs_bind_mobile());
                                App.getInstance().getUserInfo().setInvite_code(results.getInvite_code());
                            }
                            UserPrefs.setVipOpenUrls(results.getVip_h5_path(), results.getVip_pic_path());
                            UserPrefs.setMobile(results.getMobile());
                            UserPrefs.setUserStep(Integer.parseInt(results.getStepStr()));
                            UserPrefs.setBuyerIsVip(results.getIs_shop());
                            if("1".equals(is_bind_uuid)){
                                finish();
                            }
                        }
                        else{
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Logger.e("aaaaa", "获取用户信息异常==" + error.toString());
                        ErrorHandler.handle(Activity_BindUUID.this, error);
                    }
                });
        addSubscription(s);
    }
    @Subscribe
    public void onEvent(CodedPayload coded){
        if(coded==null)return;
        // Finishes only for code 100003; other codes and a null payload are ignored.
        switch (coded.getCode()){
            case 100003:
               finish();
                break;
        }
    }
    @Subscribe
    public void onEvent(Object event){
        if(event instanceof TaggedValue){
            if(((TaggedValue)event).getIndex()==TaggedValue.CLOSE_BIND_PAGE){
                finish();
            }
        }
    }
}
