/*
 * Shows the notice page as a chat conversation list built on ConversationListFragment, adding a
 * banner carousel for user type 1 and a translucent status bar for other types. While registered,
 * messageListener turns each batch of incoming messages into profile lookups via getUserHeadPic;
 * results are saved as EaseUser contacts through HXSDKHelper and the list is refreshed. setUpView
 * runs the same lookup for every listed conversation and makes a tap fetch the peer's profile,
 * then open ChatActivity. loadingDialog is shared by the banner load and the tap lookup.
 */
package com.fenvibex.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.AdPagerAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.ProgressDialog;
import com.fenvibex.mobile.entity.CategoryImageEntity;
import com.fenvibex.mobile.entity.HXBaseInfoEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.fenvibex.mobile.widget.circleindicator.CircleIndicator;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatui.HXSDKHelper;
import com.hyphenate.chatui.ui.ChatActivity;
import com.hyphenate.chatui.ui.ConversationListFragment;
import com.hyphenate.easeui.domain.EaseUser;

import com.fenvibex.mobile.network.RetrofitClient;

import api.ApiService;
import api.RequestParams;

import autoscroll.BannerAutoScroller;

import rx.Observable;
import rx.Subscription;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import scheduler.Schedulers;
import error.ErrorHandler;

public class NoticeFragment extends ConversationListFragment{
    /**
     * Static, so it is taken from the RetrofitClient singleton once per class load and shared by
     * every instance; only loadBanners uses it.
     */
    public static final ApiService apiService = RetrofitClient.getInstance().getApiService();

    @Bind(R.id.common_title_tv)
    TextView tvTitle;
    @Bind(R.id.rel_banner)
    RelativeLayout banner;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;

    /**
     * Id returned by BannerAutoScroller.start; non-empty while a carousel timer runs, so that
     * exact timer can be stopped before a restart or in onDestroyView.
     */
    protected String bannerTimerId;
    /**
     * Only the banner request is kept, so onDestroyView can cancel it while it is still pending.
     */
    protected Subscription subscription;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    protected ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_buyer_notice, container, false);
        // Fills the @Bind fields from v; tvTitle and the banner views stay null until this runs.
        ButterKnife.bind(this, v);
        tvTitle.setText(R.string.notice_);
        applyStatusBar();
        return v;
    }

    /**
     * User type 1 loads the banners and leaves the window untouched; any other type on KitKat or
     * later gets FLAG_TRANSLUCENT_STATUS and status bar padding on linSteepBar.
     */
    private void applyStatusBar(){
        if(UserPrefs.getUserType() == 1){
            loadBanners();
        }else {
            if (StatusBarUtil.isKitKatOrLater()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                StatusBarUtil.applyStatusBarPadding(linSteepBar, getContext());
            }
        }
    }

    /**
     * Shows the dialog, requests banners for the current user uid and handles the reply on the
     * main thread, where showBanners may touch views. Both branches dismiss the dialog; a reply
     * that is unsuccessful or has null results calls nothing else, so the banner keeps its layout
     * visibility.
     */
    private void loadBanners(){
        showLoading(R.string.loading);
        Map<String,String> params = RequestParams.buildWalletUidParams(null, null, getActivity(), UserPrefs.getUserUid());
        subscription = apiService.getDesignerBanners(params)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<ListResultResponse<CategoryImageEntity.BgType>>() {
                    @Override
                    public void call(ListResultResponse<CategoryImageEntity.BgType> listResultResponse) {
                        hideLoading();
                        if(listResultResponse.success() && listResultResponse.getResults() != null)
                            showBanners(listResultResponse.getResults());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(getContext(),throwable);
                    }
                });
    }

    /**
     * Null or empty data hides the whole banner container. Otherwise the offscreen limit equals
     * the page count, e.g. 3 banners give limit 3, so no page is torn down while scrolling; any
     * earlier timer is stopped before a new one starts with 4000, so a repeat call replaces the
     * timer instead of adding a second one on the same pager.
     */
    private void showBanners(List<CategoryImageEntity.BgType> datas){
        if(datas != null && datas.size()>0){
            banner.setVisibility(View.VISIBLE);
            AdPagerAdapter adapter = new AdPagerAdapter(datas, getContext());
            viewPager.setOffscreenPageLimit(datas.size());
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            if (!TextUtils.isEmpty(bannerTimerId)) {
                BannerAutoScroller.getInstance().stop(bannerTimerId);
            }
            bannerTimerId = BannerAutoScroller.getInstance().start(viewPager, 4000);
        }else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * After unbind the view fields are null, so the listener is removed to stop message callbacks
     * and a pending banner request is cancelled, keeping a late reply from reaching showBanners.
     * Clearing bannerTimerId means the next showBanners does not stop an already stopped timer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);

        if (!TextUtils.isEmpty(bannerTimerId)) {
            BannerAutoScroller.getInstance().stop(bannerTimerId);
            bannerTimerId = null;
        }

        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }

    /**
     * Adds the same listener object that onDestroyView removes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //register message listener
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Created with the fragment, so add and remove always pass one and the same instance.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // notify new message
            for (EMMessage message : messages) {
                // Each ordinary message goes to the notifier before the whole batch starts a
                // contact lookup.
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
            }
            onMessagesReceived(messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Command messages skip the notifier and only trigger the lookup and refresh.
            NoticeFragment.this.onMessagesReceived(messages);
        }

        // Read acks, delivery acks and message changes neither look up contacts nor refresh the
        // list.
        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Sender ids are collected with duplicates kept, so three messages from one sender produce
     * three lookups and three saveContact calls for that id.
     */
    public void onMessagesReceived(final List<EMMessage> messages) {
        final List<String> userIds = new ArrayList<>();
        for (EMMessage message : messages) {
            userIds.add(message.getFrom());
        }

        // The lookup uses the host activity's apiService; any other host, or a null activity after
        // detach, only gets the base refresh.
        if(getActivity() instanceof BaseAppCompatActivity){
            final BaseAppCompatActivity baseActivity = (BaseAppCompatActivity) getActivity();
            // Null or empty ids yield no request and no entry. Each response is paired with its id
            // because flatMap merges replies in arrival order, not request order.
            Observable.from(userIds)
                    .flatMap(new Func1<String, Observable<Pair<String, SingleResultResponse<HXBaseInfoEntity>>>>() {
                        @Override
                        public Observable<Pair<String, SingleResultResponse<HXBaseInfoEntity>>> call(final String s) {
                            if(!TextUtils.isEmpty(s)){
                                Map<String,String> params = RequestParams.buildHuanxinParams(null, null, getActivity(), null, null, s);
                                return baseActivity.apiService.getUserHeadPic(params)
                                        .map(new Func1<SingleResultResponse<HXBaseInfoEntity>, Pair<String, SingleResultResponse<HXBaseInfoEntity>>>() {
                                            @Override
                                            public Pair<String, SingleResultResponse<HXBaseInfoEntity>> call(SingleResultResponse<HXBaseInfoEntity> response) {
                                                return new Pair<String, SingleResultResponse<HXBaseInfoEntity>>(s, response);
                                            }
                                        });
                            }
                            return Observable.empty();
                        }
                    })
                    .map(new Func1<Pair<String, SingleResultResponse<HXBaseInfoEntity>>, Pair<String, HXBaseInfoEntity>>() {
                        @Override
                        public Pair<String, HXBaseInfoEntity> call(Pair<String, SingleResultResponse<HXBaseInfoEntity>> pair) {
                            SingleResultResponse<HXBaseInfoEntity> singleResultResponse = pair.second;
                            // A reply whose success() is false becomes a null profile that the
                            // subscriber skips, so one failed user does not drop the rest; a
                            // request that throws ends the whole chain in the error branch
                            // instead.
                            return new Pair<String, HXBaseInfoEntity>(pair.first, singleResultResponse.success()?singleResultResponse.getResults():null);
                        }
                    })
                    .toList()
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Action1<List<Pair<String, HXBaseInfoEntity>>>() {
                        // toList waits for every lookup, so contacts are saved and the list
                        // refreshed once per batch.
                        @Override
                        public void call(List<Pair<String, HXBaseInfoEntity>> hxBaseInfoEntities) {
                            // Each result carries the user id it was requested for.
                            if(hxBaseInfoEntities != null){
                                for(int i =0;i<hxBaseInfoEntities.size();i++){
                                    final HXBaseInfoEntity info = hxBaseInfoEntities.get(i).second;
                                    final String userId = hxBaseInfoEntities.get(i).first;
                                    if(info == null) continue;
                                    EaseUser user = new EaseUser(userId);
                                    // A blank nickname falls back to the id, e.g. id u42 with
                                    // nickname "" shows u42; a blank avatar path falls back to the
                                    // fixed string literal.
                                    user.setNick(TextUtils.isEmpty(info.getNickname()) ? userId : info.getNickname());
                                    user.setAvatar(TextUtils.isEmpty(info.getHead_pic_id_path()) ? "2130838155" : info.getHead_pic_id_path());

                                    HXSDKHelper.getInstance().saveContact(user);
                                }
                            }
                            // Refreshes even when every profile was null, so new messages still
                            // show up.
                            refresh();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed lookup abandons the saves for this batch but still
                            // refreshes the list.
                            ErrorHandler.handle(getActivity(), throwable);
                            refresh();
                        }
                    });
        }else {
            super.refresh();
        }
    }

    /**
     * Runs the same lookup, save and refresh pipeline as onMessagesReceived over a caller-supplied
     * id list, as loadConversationContacts provides. An empty list still reaches the subscriber as
     * an empty list, so it costs no request but one refresh.
     */
    public void fetchContactInfo(final List<String> userIds){
        if(userIds != null && userIds.size() == 0){
        }

        if(getActivity() instanceof BaseAppCompatActivity){
            final BaseAppCompatActivity baseActivity = (BaseAppCompatActivity) getActivity();
            Observable.from(userIds)
                    .flatMap(new Func1<String, Observable<Pair<String, SingleResultResponse<HXBaseInfoEntity>>>>() {
                        @Override
                        public Observable<Pair<String, SingleResultResponse<HXBaseInfoEntity>>> call(final String s) {
                            if(!TextUtils.isEmpty(s)){
                                Map<String,String> params = RequestParams.buildHuanxinParams(null, null, getActivity(), null, null, s);
                                return baseActivity.apiService.getUserHeadPic(params)
                                        .map(new Func1<SingleResultResponse<HXBaseInfoEntity>, Pair<String, SingleResultResponse<HXBaseInfoEntity>>>() {
                                            @Override
                                            public Pair<String, SingleResultResponse<HXBaseInfoEntity>> call(SingleResultResponse<HXBaseInfoEntity> response) {
                                                return new Pair<String, SingleResultResponse<HXBaseInfoEntity>>(s, response);
                                            }
                                        });
                            }
                            return Observable.empty();
                        }
                    })
                    .map(new Func1<Pair<String, SingleResultResponse<HXBaseInfoEntity>>, Pair<String, HXBaseInfoEntity>>() {
                        @Override
                        public Pair<String, HXBaseInfoEntity> call(Pair<String, SingleResultResponse<HXBaseInfoEntity>> pair) {
                            SingleResultResponse<HXBaseInfoEntity> singleResultResponse = pair.second;
                            return new Pair<String, HXBaseInfoEntity>(pair.first, singleResultResponse.success()?singleResultResponse.getResults():null);
                        }
                    })
                    .toList()
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Action1<List<Pair<String, HXBaseInfoEntity>>>() {
                        @Override
                        public void call(List<Pair<String, HXBaseInfoEntity>> hxBaseInfoEntities) {
                            if(hxBaseInfoEntities != null){
                                for(int i = 0;i<hxBaseInfoEntities.size();i++){
                                    final HXBaseInfoEntity info = hxBaseInfoEntities.get(i).second;
                                    final String userId = hxBaseInfoEntities.get(i).first;
                                    if(info == null) continue;
                                    EaseUser user = new EaseUser(userId);
                                    user.setNick(TextUtils.isEmpty(info.getNickname()) ? userId : info.getNickname());
                                    user.setAvatar(TextUtils.isEmpty(info.getHead_pic_id_path()) ? "2130838155" : info.getHead_pic_id_path());

                                    HXSDKHelper.getInstance().saveContact(user);
                                }
                            }
                            refresh();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ErrorHandler.handle(getActivity(), throwable);
                            refresh();
                        }
                    });
        }else {
            super.refresh();
        }
    }

    /**
     * Skips everything until the list has an adapter; otherwise every row's conversation user name
     * is gathered, e.g. 5 rows give 5 ids, and fetchContactInfo looks them up and refreshes.
     */
    private void loadConversationContacts(){
        if(conversationListView.getAdapter() != null){
            List<String> userIds = new ArrayList<>();
            //添加用户信息
            for (int i = 0; i < conversationListView.getCount(); i++) {
                userIds.add(conversationListView.getItem(i).getUserName());
            }
            fetchContactInfo(userIds);
        }
    }

    /**
     * The base setup runs first; the listener set here then replaces any item click listener
     * already on conversationListView.
     */
    @Override
    protected void setUpView() {
        super.setUpView();
        loadConversationContacts();
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final EMConversation conversation = conversationListView.getItem(position);
                // Tapping one's own conversation only shows a toast and makes no request;
                // otherwise fetchUserInfo shows the dialog as soon as it is called, before the
                // subscription below.
                if (conversation.getUserName().equals(EMClient.getInstance().getCurrentUser())) {
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    //fetch user info
                    fetchUserInfo(conversation.getUserName())
                            .subscribe(new Action1<HXBaseInfoEntity>() {
                                @Override
                                public void call(HXBaseInfoEntity info) {
                                    // A null profile opens nothing. The dialog is still closed by
                                    // the Action0 on completion.
                                    if(info != null){
                                        String userId = conversation.getUserName();
                                        openChat(info.getUid(), userId,info.getMember_type(),conversation);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Rx sends no completion after an error, so the dialog must
                                    // also be closed here.
                                    hideLoading();
                                    ErrorHandler.handle(getActivity(),throwable);
                                }
                            }, new Action0() {
                                @Override
                                public void call() {
                                    hideLoading();
                                }
                            });
                }
            }
        });
    }

    /**
     * Shows the dialog when called, not on subscribe, and maps the reply to getResults() without
     * checking success(), so the caller gets whatever results the server returned, possibly null.
     * observeOn comes before map, so both map and the subscriber run on the main thread.
     */
    private Observable<HXBaseInfoEntity> fetchUserInfo(final String userId){
        showLoading(R.string.loading);
        return RetrofitClient.getInstance()
                .getApiService()
                .getUserHeadPic(RequestParams.buildHuanxinParams(null, null, getActivity(), null, null, userId))
                .observeOn(Schedulers.mainThread())
                .map(new Func1<SingleResultResponse<HXBaseInfoEntity>, HXBaseInfoEntity>() {
                    @Override
                    public HXBaseInfoEntity call(SingleResultResponse<HXBaseInfoEntity> singleResultResponse) {
                        return singleResultResponse.getResults();
                    }
                });
    }

    /**
     * chatType is 3 for chat rooms, 2 for other group conversations and left out for one-to-one
     * chats; toChatType is 2 for user type 1 and 1 for every other type.
     */
    private void openChat(String toChatId, String userId,String memberType, EMConversation conversation){
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        if (conversation.isGroup()) {
            if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
                intent.putExtra("chatType", 3);
            }else{
                intent.putExtra("chatType", 2);
            }

        }
        int toChatType = 2;
        if(UserPrefs.getUserType() != 1)
            toChatType = 1;

        intent.putExtra("userId", userId);
        intent.putExtra("toChatId",toChatId);
        intent.putExtra("toChatType",toChatType);
        intent.putExtra("skipPermission",false);
        // For user type 1, authType is the current user's own auth type and is added only when
        // isVip() is false; for other types it is the peer's member type parsed as an int, e.g.
        // "2" gives 2, and a null or non-numeric value throws NumberFormatException before
        // startActivity runs.
        if(UserPrefs.getUserType() == 1){
            if(!DesignerPermissUtil.isVip()){
                intent.putExtra("authType", UserPrefs.getAuthType());
            }
        }else {
            //聊天对象的权限
            intent.putExtra("authType",Integer.parseInt(memberType));
        }
        startActivity(intent);
    }

    /**
     * Every caller shares one dialog, so if the banner load and a tap lookup overlap, the first to
     * finish dismisses it for both; the message is replaced on each call.
     */
    public void showLoading(int messageRes){
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
        }
        loadingDialog.setMessageRes(messageRes);
        loadingDialog.show();
    }

    /**
     * Does nothing until showLoading has created the dialog.
     */
    public void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
