/*
 * Runs the points-task screen, where the user signs in daily, shares the app for points and starts
 * real-name authentication. refreshInfo loads the user's point status from the server and from it
 * sets the sign-in button, the info texts and the authentication block. signIn claims points for
 * either sign-in or a share, then posts EventBus messages so other screens refresh; a successful
 * share through ShareSDK calls it with the share type. An incoming taskInfoChanged event reloads
 * the status.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.MyPointsRanksEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.ShareDialog;

import api.RequestParams;
import refresh.Refreshable;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.Subscription;
import rx.functions.Action1;
import model.TaggedValue;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralTaskFragment extends BaseFragment implements View.OnClickListener,Refreshable {

    private static String tag = IntegralTaskFragment.class.getSimpleName();
    /**
     * signInType and shareType are the type values sent to getPoints. signIn compares its argument
     * with them to choose what happens after a successful claim.
     */
    private static String signInType = "1";
    private static String shareType = "2";
    private TextView signInButton;
    private TextView signInInfoOne;
    private TextView signInInfoTwo;
    private TextView signInInfoThree;
    private TextView authButton;
    private TextView sharePointInfo;
    private LinearLayout authLayout;

    /**
     * authStatus holds the last value given to updateAuthStatus. It stays at the int default of 0
     * until refreshInfo answers, so tapping the auth button before then opens the authentication
     * screen.
     */
    private int authStatus;
    private String shareImageUrl;
    public IntegralTaskFragment() {
        // Required empty public constructor
    }

    public static IntegralTaskFragment newInstance() {
        IntegralTaskFragment fragment = new IntegralTaskFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share image URL is picked once, when the fragment is created, from the stored user
        // type. Type 2 gets one image and every other type gets the other.
        if(UserPrefs.getUserType()== 2){
            shareImageUrl = "http://cdn.example/Uploads/Picture/2016-07-01/577671de0d3ae.jpg";
        }else{
            shareImageUrl = "http://cdn.example/Uploads/Picture/2016-07-01/5776724125d73.jpg";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_integral_task, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signInButton = (TextView)view.findViewById(R.id.sign_in_tv);
        signInButton.setOnClickListener(this);
        // The sign-in button stays unclickable until refreshInfo reports that today's sign-in has
        // not been done, which prevents a claim before the status is known.
        signInButton.setClickable(false);
        signInInfoOne = (TextView)view.findViewById(R.id.tv_sign_in_info_1);
        signInInfoTwo = (TextView)view.findViewById(R.id.tv_sign_in_info_2);
        signInInfoThree = (TextView)view.findViewById(R.id.tv_sign_in_info_3);

        view.findViewById(R.id.share_tv).setOnClickListener(this);
        authButton = (TextView)view.findViewById(R.id.auth_tv);
        authButton.setOnClickListener(this);

        sharePointInfo = (TextView)view.findViewById(R.id.share_point_info_tv);
        authLayout = (LinearLayout)view.findViewById(R.id.auth_layout);

        // User type 1 never sees the authentication block; updateAuthStatus applies the same rule
        // again after every refresh.
        if(UserPrefs.getUserType()==1){
            authLayout.setVisibility(View.GONE);
        }

        refreshInfo();
    }                                          

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void signIn(final String type){
        Log.e(tag,"signIn");
        // The type argument chooses which points are claimed; the token and user uid identify the
        // caller.
        final Map<String,String> params = RequestParams.buildUidTypeParams(null, null,
                getToken(),UserPrefs.getUserUid(),type);

        Subscription subscription = apiService.getPoints(params)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> singleResultResponse) {
                        dismissLoadingDialog();
                        if(singleResultResponse.success()){
                           // After a successful sign-in, the button text changes at once and
                           // refreshInfo reloads the status, which also turns off clicks and
                           // updates the next-points text.
                           if(type.equals(signInType)){//签到

                               signInButton.setText(getString(R.string.off_the_stocks));
                               // PointRankingFragment listens for signedIn and reloads its ranking
                               // from page 1.
                               EventBus.getDefault().post(new TaggedValue(TaggedValue.signedIn));//通知积分添加
                               refreshInfo();
                           }else if(type.equals(shareType)){//分享
                               // A share claim only posts sharePointsAdded. This screen's info is
                               // not reloaded here.
                               EventBus.getDefault().post(new TaggedValue(TaggedValue.sharePointsAdded));//通知积分添加
                           }
                        }else{
                            // When the server rejects a claim, its error message is shown as a
                            // toast.
                            showToast(singleResultResponse.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });

        showLoadingDialog();
        addSubscription(subscription);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_in_tv) {
            signIn(signInType);

        } else if (id == R.id.share_tv) {
            showShare();

        } else if (id == R.id.auth_tv) {
            // Status 1 shows an in-review toast, and 0 or -1 opens buyer authentication. Any other
            // value, such as 2, does nothing on tap.
            if (authStatus == 1) {
                showToast("认证审核中...");
            } else if (authStatus == 0 || authStatus == -1) {
                BuyerAuthenticationActivity.start(getActivity(), BuyerAuthenticationActivity.FROM_AUTO_LOAD,true);
            }
        }
    }

    private void updateAuthStatus(int status){
        authStatus = status;
        if(UserPrefs.getUserType()==1) {
            authLayout.setVisibility(View.GONE);
        }else{
            // Statuses below 2 keep the block visible: -1, 0 and 1 show it, and 2 or higher hides
            // it.
            if(status<2){
                authLayout.setVisibility(View.VISIBLE);
            }else{
                //认证成功
                authLayout.setVisibility(View.GONE);
            }

            // Only status -1 recolours the button and changes its label. Other statuses leave the
            // label from the layout or from an earlier -1.
            if(status==-1){
                authButton.setBackgroundColor(getResources().getColor(R.color.bg_color_17));
                authButton.setText("审核失败");
            }
        }
    }

    private void refreshInfo(){
        final Map<String,String> params = RequestParams.buildUserTypeQueryParams(null, null,
                getToken(),UserPrefs.getUserUid(),String.valueOf(UserPrefs.getUserType()));

        Subscription subscription = apiService.getMyPoints(params)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<MyPointsRanksEntity>>() {
                    @Override
                    public void call(SingleResultResponse<MyPointsRanksEntity> singleResultResponse) {
                        dismissLoadingDialog();
                        if(singleResultResponse.success()){

                            // The sign-in and authentication texts are filled from the response on
                            // every successful refresh, whatever the sign-in state.
                            signInInfoOne.setText(getString(R.string.sign_in_every_day,singleResultResponse.getResults().getSigned_day()));
                            signInInfoThree.setText(getString(R.string.real_name_auth_info,singleResultResponse.getResults().getAuth_point()));
                            //签到信息
                            if(singleResultResponse.getResults().getIs_signed()==1){
                                // is_signed equal to 1 means today's sign-in is done: the button
                                // shows the done text, stays unclickable and shows the next-points
                                // hint. Any other value enables the button.
                                signInButton.setText(getString(R.string.off_the_stocks));
                                signInButton.setClickable(false);
                                signInInfoTwo.setText(getString(R.string.sign_in_next_info,
                                        singleResultResponse.getResults().getNext_points()));
                            } else{
                                signInButton.setClickable(true);
                                signInInfoTwo.setText(getString(R.string.sign_in_info,
                                        singleResultResponse.getResults().getNext_points()));
                            }

                            //认证信息
                            updateAuthStatus(singleResultResponse.getResults().getAuth());

                            //分享信息
                            if(!TextUtils.isEmpty(singleResultResponse.getResults().getShare_point())) {
                                // When share_point is empty or null, this text is left as it was,
                                // either the layout default or the last non-empty value.
                                sharePointInfo.setText(getString(R.string.share_to_friends_info,
                                        singleResultResponse.getResults().getShare_point()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });

        showLoadingDialog();
        addSubscription(subscription);
    }

    /**
     * All four platforms share this one listener. Only a completed share claims points, through
     * signIn(shareType); an error or a cancel just shows a toast.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
            signIn(shareType);
        }

        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        public void onCancel(Platform platform, int i) {
            Toast.makeText(getActivity(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    public void showShare() {
        final ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shareDialog.dismiss();
                // ShareSDK is initialised on every item tap, before the platform methods below
                // call getPlatform.
                ShareSDK.initSDK(getActivity());
                // List positions 0 to 3 map to WeChat, QQ, WeChat Moments and Weibo, and any other
                // position is ignored.
                switch (position) {
                    case 0:
                        shareWechat();
                        break;
                    case 1:
                        shareQq();
                        break;
                    case 2:
                        shareWechatMoments();
                        break;
                    case 3:
                        shareWeibo();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void shareWechat() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(getString(R.string.app_name));
        // The shared link and the image both point to the share image URL picked in onCreate.
        sp.setUrl(shareImageUrl);
        sp.setImageUrl(shareImageUrl);
        sp.setShareType(2);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(shareListener);
        wechat.share(sp);
    }

    private void shareQq() {
        QQ.ShareParams qq = new QQ.ShareParams();
        // For QQ the title link is the app name joined directly to the image URL, with no
        // separator.
        qq.setTitleUrl(getString(R.string.app_name)+ shareImageUrl); // 标题的超链接
        qq.setImageUrl(shareImageUrl);

        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(shareListener);
        qzone.share(qq);
    }

    private void shareWechatMoments() {
        WechatMoments.ShareParams wechatMoments = new WechatMoments.ShareParams();
        wechatMoments.setTitle(getString(R.string.app_name));
        wechatMoments.setUrl(shareImageUrl);
        wechatMoments.setImageUrl(shareImageUrl);
        wechatMoments.setShareType(2);

        Platform wechatm = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatm.setPlatformActionListener(shareListener);
        wechatm.share(wechatMoments);
    }

    private void shareWeibo() {
        SinaWeibo.ShareParams weibo = new SinaWeibo.ShareParams();
        // Weibo gets no separate link; the app name and the image URL are joined into the post
        // text.
        weibo.setText(getString(R.string.app_name) + shareImageUrl);
        weibo.setImageUrl(shareImageUrl);

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(shareListener);
        sina.share(weibo);
    }

    private void shareOneKey() {
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        oks.setSilent(true);
        oks.show(getActivity());
    }

    @Subscribe
    public void onEvent(TaggedValue msg){
         // Other screens post taskInfoChanged to make this fragment reload its point status.
         if(msg!=null&&msg.getIndex()==TaggedValue.taskInfoChanged){
             refreshInfo();
         }
    }
}
