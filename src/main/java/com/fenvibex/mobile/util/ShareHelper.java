/*
 * Posts a title, link, description and image through ShareSDK to WeChat friends, QQ, WeChat
 * Moments or Sina Weibo. Content is set by a constructor, setShareEntity or setShareContent.
 * showShare then builds a ShareDialog whose selected position initialises ShareSDK and calls the
 * matching shareTo method with platformListener. When a share completes, that listener toasts and
 * reports the share to the server through apiService, whose reply may also be toasted. The Context
 * is held only weakly and is read through contextRef.get() for every toast, string lookup and
 * dialog.
 */
package com.fenvibex.mobile.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fenvibex.mobile.R;
import api.ApiService;
import api.RequestParams;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.Entity_Share;
import com.fenvibex.mobile.entity.Entity_SharePoint;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import error.ErrorHandler;
import com.fenvibex.mobile.network.RetrofitClient;
import scheduler.Schedulers;
import com.fenvibex.mobile.widget.ShareDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ShareHelper {

    /**
     * Created once when the class loads and shared by every instance.
     */
    public static final ApiService apiService = RetrofitClient.getInstance().createApi();

    protected Entity_Share shareEntity;
    /**
     * A WeakReference does not keep the context alive, so get() can return null once it has been
     * collected.
     */
    protected WeakReference<Context> contextRef;
    protected String title;
    protected String url;
    protected String description;
    protected String imageUrl;

    /**
     * Only onComplete reports the share to the server; failed and cancelled shares just toast.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            Toast.makeText(contextRef.get(), "分享成功", Toast.LENGTH_SHORT).show();
            reportSharePoint();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(contextRef.get(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Only the cancel toast is guarded: an exception while showing it is caught and
            // ignored.
            try {
                Toast.makeText(contextRef.get(), "取消分享", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
    };

    public ShareHelper(String shareTitle, String shareUrl, String shareDesc,
                       String shareImg, Context context) {
        title = shareTitle;
        url = shareUrl;
        description = shareDesc;
        imageUrl = shareImg;
        contextRef = new WeakReference<>(context);
    }

    /**
     * Unlike setShareEntity, this throws NullPointerException on a null entity, because its
     * getters run as the arguments to this(...).
     */
    public ShareHelper(Entity_Share shareEntity, Context context) {
        this(shareEntity.getShare_title(), shareEntity.getShare_url(), shareEntity.getShare_description(), shareEntity.getShare_image(), context);
        this.shareEntity = shareEntity;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Leaves all content fields null until setShareEntity or setShareContent is called.
     */
    public ShareHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void setShareEntity(Entity_Share shareEntity) {
        this.shareEntity = shareEntity;
        // A null entity clears the stored entity but keeps the previous title, url, description
        // and image.
        if (shareEntity != null) {
            title = shareEntity.getShare_title();
            url = shareEntity.getShare_url();
            description = shareEntity.getShare_description();
            imageUrl = shareEntity.getShare_image();
        }
    }

    public void setShareContent(String shareTitle, String shareUrl, String shareDesc,
                                String shareImg) {
        title = shareTitle;
        url = shareUrl;
        description = shareDesc;
        imageUrl = shareImg;
    }

    public void showShare() {
        final ShareDialog dialog = new ShareDialog(contextRef.get());
        dialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                ShareSDK.initSDK(contextRef.get());
                // Positions 0 to 3 pick WeChat, QQ, Moments and Weibo, in that order; any other
                // position only dismisses the dialog. ShareSDK is initialised on every pick,
                // before the shareTo method looks up its platform.
                switch (i) {
                    case 0:
                        shareToWechat(platformListener);
                        break;
                    case 1:
                        shareToQQ(platformListener);
                        break;
                    case 2:
                        shareToWechatMoments(platformListener);
                        break;
                    case 3:
                        shareToWeibo(platformListener);
                        break;
                }

            }
        });
    }

    public void shareToWechat(PlatformActionListener platformActionListener) {
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setTitle(title);
        shareParams.setUrl(url);
        // WeChat and QQ text is the app name, then "--", then the description; Moments sends the
        // bare description.
        shareParams.setText(contextRef.get().getString(R.string.app_name) + "--" + description);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(4);
        Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
        wechatPlatform.setPlatformActionListener(platformActionListener);
        wechatPlatform.share(shareParams);
    }

    public void shareToQQ(PlatformActionListener platformActionListener) {
        QQ.ShareParams shareParams = new QQ.ShareParams();
        shareParams.setTitle(title);
        // QQ takes the link through setTitleUrl rather than setUrl.
        shareParams.setTitleUrl(url);
        shareParams.setText(contextRef.get().getString(R.string.app_name) + "--" + description);
        shareParams.setImageUrl(imageUrl);
        Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.setPlatformActionListener(platformActionListener);
        qqPlatform.share(shareParams);
    }

    public void shareToWechatMoments(PlatformActionListener platformActionListener) {
        WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
        shareParams.setTitle(title);
        shareParams.setUrl(url);
        shareParams.setText(description);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(4);
        Platform wechatMomentsPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMomentsPlatform.setPlatformActionListener(platformActionListener);
        wechatMomentsPlatform.share(shareParams);
    }

    public void shareToWeibo(PlatformActionListener platformActionListener) {
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        // Weibo gets no separate title or link: the two are joined with no separator, so title Hi
        // and url abc become the text Hiabc.
        shareParams.setText(this.title + this.url);
        shareParams.setImageUrl(imageUrl);
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener);
        weibo.share(shareParams);
    }

    /**
     * 分享完成后，请求服务器增加分享积分
     */
    private void reportSharePoint() {
        // The request parameters carry the current context and the user's uid from UserPrefs, with
        // the first two arguments null.
        final Map<String, String> params = RequestParams.buildAccountUidParams(null, null,
                contextRef.get(), UserPrefs.getUserUid());
        // Composed with the Schedulers.io() transformer; errors from the request stream go to
        // ErrorHandler rather than to the success callback.
        final Subscription sub = apiService.addSharePoints(params).compose(Schedulers.io())
                .subscribe(new Action1<SingleResultResponse<Entity_SharePoint>>() {
                    @Override
                    public void call(SingleResultResponse<Entity_SharePoint> response) {
                        // A server success is toasted only when results exist with status 1 and a
                        // non-null message; a failure is toasted only when errmsg is set.
                        if (response.success()) {
                            Entity_SharePoint sharePoint = response.getResults();
                            if (sharePoint != null && sharePoint.getStatus() == 1
                                    && sharePoint.getMsg() != null) {
                                Toast.makeText(contextRef.get(), sharePoint.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            if (response.getErrmsg()!=null) {
                                Toast.makeText(contextRef.get(), response.getErrmsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.handle(contextRef.get(), throwable);

                    }
                });
        // The subscription is handed to addSubscription only when the context is still a
        // BaseAppCompatActivity; otherwise nothing keeps it.
        if (contextRef != null && contextRef.get() instanceof BaseAppCompatActivity)
            ((BaseAppCompatActivity) contextRef.get()).addSubscription(sub);
    }
}
