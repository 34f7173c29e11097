/*
 * Paged list of teachers from which the user picks one to bind to their account. onRefresh loads
 * pages from getTeacherList into teacherList, which the adapter shares, so changes appear after
 * notifyDataSetChanged. Tapping an item's tv_Select opens a single reused confirm dialog tagged
 * with that teacher. Confirming calls bindUuid with the teacher's uid and the current user's uid.
 * fromMainPage decides whether a successful bind also opens the buyer main screen before the list
 * closes.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.BuyerMainActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.TeacherChooseDialog;
import com.fenvibex.mobile.entity.login.Entity_Teacher;
import com.fenvibex.mobile.entity.login.Entity_TeacherList;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyRecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;
import app.teacher.TeacherAdapter;

import error.ErrorHandler;
import log.Logger;
import scheduler.Schedulers;
import rx.Subscription;
import rx.functions.Action1;
import model.TaggedValue;

import api.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Activity_MyTeacherList extends BaseAppCompatActivity implements TeacherChooseDialog.Callback, OnItemClickListener {

    @Bind(R.id.recyclerView)
    MyRecyclerView recyclerView;

    /**
     * Read from the intent in onCreate, defaulting to true when the extra is missing.
     */
    protected boolean fromMainPage;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place rather than
     * replaced.
     */
    protected List<Entity_Teacher> teacherList;

    protected TeacherAdapter adapter;

    /**
     * Passing false makes a successful bind open the buyer main screen before this screen closes.
     */
    public static void start(Context from, boolean fromMainPage){
        Intent intent = new Intent(from, Activity_MyTeacherList.class);
        intent.putExtra("fromMainPage", fromMainPage);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myagencylist);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        fromMainPage = getIntent().getBooleanExtra("fromMainPage", true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        teacherList = new ArrayList<>();
        adapter = new TeacherAdapter(this, teacherList);

        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);

        autoRefresh();
    }

    /**
     * Requests the inherited page number with a page size of 10. Both success and error clear the
     * loading and refresh indicators. On a refresh the list is cleared before appending. An empty
     * or null dataset adds nothing, and a failed response shows the server's message.
     */
    private void loadTeachers(){
        showLoading();

        Map<String, String> params = RequestParams.buildPageParams(null, null, this, "" + page, "10");

        addSubscription(apiService.getTeacherList(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Entity_TeacherList>>() {
                    @Override
                    public void call(SingleResultResponse<Entity_TeacherList> response) {
                        hideLoading();
                        finishRefresh();
                        if(response.success() && response.getResults() != null){
                            if(isRefresh) {
                                teacherList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if(response.getResults().getDataset() != null && response.getResults().getDataset().size() > 0){
                                appendTeachers(response.getResults().getDataset());
                            }
                        }else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        finishRefresh();
                        hideLoading();
                        ErrorHandler.handle(Activity_MyTeacherList.this, e);
                    }
                }));
    }

    /**
     * Appends to the end and notifies the whole list, so existing items keep their positions.
     */
    private void appendTeachers(List<Entity_Teacher> datalset){
        teacherList.addAll(datalset);
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls the inherited refresh handler first, then loads.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadTeachers();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Only taps on an item's tv_Select view act. The item is read through this.adapter because the
     * parameter has the same name.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position) {
        Entity_Teacher item = (Entity_Teacher) this.adapter.getItem(position);
        final int vid = view.getId();
        switch (vid){
            case R.id.tv_Select:
                showSelectDialog(item);
                break;
        }
    }

    TeacherChooseDialog selectDialog;
    /**
     * The dialog is created once and reused. The teacher is stored as its tag on each call and
     * read back by onResult, so the tag always matches the last item opened.
     */
    private void showSelectDialog(Entity_Teacher item) {
        if(selectDialog == null){
            selectDialog = new TeacherChooseDialog(this);
            selectDialog.setCallback(this);
        }
        selectDialog.show();
        selectDialog.setSelectedName(item.getNickname());
        selectDialog.setTag(item);
    }

    /**
     * Only a yes answer binds. The tag cast relies on showSelectDialog having set it.
     */
    @Override
    public void onResult(TeacherChooseDialog dlg, boolean isYes) {
        Object _teacher = dlg.getTag();
        Entity_Teacher teacher = (Entity_Teacher) _teacher;
        if(isYes){
            bindUuid(teacher.getUid());
        }
    }

    /**
     * Sends the chosen teacher's uid with the user's uid to bindUuid. On success the server's
     * result text is shown, the cached user info is marked bound, and two TaggedValue events
     * (code8 and code15) are posted. The screen then closes, opening the buyer main screen first
     * when fromMainPage is false. The subscription starts before showLoading.
     */
    public void bindUuid(String uuid){
        Map<String, String> params = RequestParams.buildInviteParams(null, null, this, uuid, UserPrefs.getUserUid());
        final Subscription subscription = apiService.bindUuid(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<Object>>() {
                    @Override
                    public void call(SingleResultResponse<Object> response) {
                        hideLoading();
                        if(response.success()){
                            showToast(response.getResults().toString());
                            // Updated locally so later is_bind_uuid checks on the App user see the
                            // binding without reloading.
                            App.getInstance().getUserInfo().setIs_bind_uuid("1");
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.code8));
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.code15));
                            if (!fromMainPage) {
                                BuyerMainActivity.start(Activity_MyTeacherList.this);
                            }
                            finish();
                        }else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        Logger.e("aaaaa", "绑定异常==" + e.toString());
                        ErrorHandler.handle(Activity_MyTeacherList.this, e);
                    }
                });
        showLoading();
        addSubscription(subscription);
    }
}
