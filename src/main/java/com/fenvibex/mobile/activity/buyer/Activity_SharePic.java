/*
 * Shows a two-column grid of pictures passed in through start and lets the user pick up to nine,
 * or eight when a QR code picture is given, since the QR code takes the last slot. Choosing the
 * share menu item downloads the picked pictures plus the QR code through DownloadManager. When the
 * download callback reports a path, the files in the download directory become file Uris and are
 * handed to ScreenUtil.shareImages. A separate dialog path sends the title, link, image and
 * description from Entity_Share to ShareSDK platforms. The download directory is cleared before
 * each batch and again in onDestroy.
 */
package com.fenvibex.mobile.activity.buyer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.SharePicAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.Entity_Share;
import com.fenvibex.mobile.entity.share.Entity_SharePic;
import com.fenvibex.mobile.util.ImageCompressUtil;
import com.fenvibex.mobile.util.ScreenUtil;
import com.fenvibex.mobile.widget.ShareDialog;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;

import download.DownloadCallback;
import download.DownloadManager;

import log.Logger;

import storage.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Activity_SharePic extends BaseAppCompatActivity implements OnItemClickListener, DownloadCallback {
    /**
     * Request code used when start launches this activity for a result, so the calling activity
     * can match the returned result.
     */
    public static final int REQUEST_CODE = 10001;

    @Bind(R.id.rv_PicList)
    RecyclerView rv_PicList;

    protected List<Entity_SharePic> picList;
    protected SharePicAdapter picAdapter;
    /**
     * QR code picture URL; when it is null or empty no QR code is added and the selection limit is
     * 9 instead of 8.
     */
    protected String qrCodePic;
    protected Entity_Share entityShare;

    /**
     * Created lazily by downloadPics; its dir is where getDownloadedUris looks for the downloaded
     * files.
     */
    protected DownloadManager downloader;

    /**
     * Copied from entityShare in loadIntentData and left null when no Entity_Share was passed.
     */
    private String imageUrl, shareUrl, description, title;

    /**
     * Stores the picture URLs, QR code URL and share data under the keys that loadIntentData reads
     * back, so the key strings on both sides must stay the same.
     */
    public static void start(Activity activity, ArrayList<String> picList, String qrUrl, Entity_Share entityShare) {
        Intent intent = new Intent(activity, Activity_SharePic.class);
        intent.putStringArrayListExtra("picList", picList);
        intent.putExtra("qrCodePic", qrUrl);
        intent.putExtra("entityShare", entityShare);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharepic);
        // Binding must happen before rv_PicList is used below, or the field would still be null.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rv_PicList.setLayoutManager(new GridLayoutManager(this, 2));
        // Runs after the layout manager is set, because it may attach the adapter to the
        // RecyclerView.
        loadIntentData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is consumed here and returns true; every other item, home-up
        // included, falls through to the parent.
        boolean needCallParent = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                if (picAdapter != null) {
                    List<Entity_SharePic> selectedPics = picAdapter.getSelectedPics();

                    if (selectedPics != null && selectedPics.size() > 0) {
                        // Nothing is shared directly here; sharing starts from onCompleteWithPath
                        // once the download reports back.
                        downloadPics(selectedPics);
                    }
                }
                needCallParent = false;
                break;
            default:
                break;
        }
        return needCallParent ? super.onOptionsItemSelected(item) : true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (downloader != null) {
                // Stops any running download and deletes the downloaded files; exceptions from
                // either call are ignored so destruction still goes on to unbind.
                downloader.pause();
                downloader.clearDirectory();
            }
        } catch (Exception e) {
        }

        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View itemView, int position) {
        //点击选择框

        boolean needQrCode = !TextUtils.isEmpty(qrCodePic);
        // Same limit as the one passed to SharePicAdapter: one of the nine slots is kept for the
        // QR code.
        int picNum = needQrCode ? 8 : 9;
        int selectedCount = picAdapter.getSelectedCount();  //当前已选数量
        Entity_SharePic pic = picAdapter.getItem(position);   //当前点击项数据

        // For example, with a QR code the limit is 8: with 8 pictures already selected, tapping an
        // unselected one only shows the toast, while tapping a selected one still reaches
        // toggleSelect and drops the count to 7.
        if (selectedCount >= picNum && !pic.isSelect()) {   //如果已选数量已到上限，且当前没有选中，那么toast提示
            Toast.makeText(this, "已达最大数量", Toast.LENGTH_LONG).show();
            return;
        }

        picAdapter.toggleSelect(position);   //切换当前项的选中状态
    }

    /**
     * Called after a download; shares every file now in the download directory, with the
     * description as text.
     */
    private void showShare() {
        ScreenUtil.shareImages(this, getDownloadedUris(), description, "描述已复制，可长按粘贴");
    }

    public void showShare(View view) {
        // title, shareUrl, imageUrl and description are only filled from entityShare, so without
        // it there is nothing to share.
        if (entityShare == null) {
            return;
        }

        final ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // ShareSDK is initialised here, before any ShareSDK.getPlatform call in the share
                // methods below.
                ShareSDK.initSDK(Activity_SharePic.this);

                // Dialog positions 0 to 3 map to the platforms below; position 2 sends the
                // downloaded files instead of URLs, so it only sends something after a download
                // has filled the directory.
                switch (position) {
                    case 0:
                        shareToWechat();
                        break;
                    case 1:
                        shareToQq();
                        break;
                    case 2:
                        ArrayList<Uri> imageUris = getDownloadedUris();
                        shareToWechatTimeline(imageUris);
                        break;
                    case 3:
                        shareToWeibo();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void shareToWechat() {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);// 标题
        sp.setUrl(shareUrl);
        sp.setImageUrl(imageUrl);
        sp.setText(description);
        // Shares a web page: the link is shareUrl, with the title, description text and imageUrl
        // as its preview.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    private void shareToQq() {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);// 标题
        // Images come from getImagePaths, with one entry per selected picture plus one for the QR
        // code.
        sp.setImageArray(getImagePaths());
        sp.setText(description);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    private void shareToWechatTimeline(ArrayList<Uri> imageUris) {
        // Returns quietly when getDownloadedUris returned null or found no files.
        if (imageUris == null || imageUris.size() == 0) {
            return;
        }

        Intent intent = new Intent();// 朋友圈
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        // The target is an explicit component, so startActivity throws ActivityNotFoundException
        // if that component is not installed; that case is caught and reported as a toast.
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);

        intent.setType("image/*");
        // The whole Uri list goes in as EXTRA_STREAM, as ACTION_SEND_MULTIPLE expects.
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra("Kdescription", description);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToWeibo() {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

        sp.setTitle(title);// 标题

        sp.setText(description);
        sp.setImageUrl(imageUrl);
        // Shares imageUrl as an image post with the title and description, rather than as a link.
        sp.setShareType(Platform.SHARE_IMAGE);

        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.setPlatformActionListener(listener); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    private String[] getImagePaths() {
        String[] imgArray = null;
        // A non-empty picList means loadIntentData created picAdapter, so picAdapter is not null
        // here.
        if (picList != null && picList.size() > 0) {
            boolean needQrCode = !TextUtils.isEmpty(qrCodePic);
            List<Entity_SharePic> selectedPics = picAdapter.getSelectedPics();
            // One slot per selected picture and one extra at the end for the QR code. For example,
            // 3 selected pictures plus a QR code give a length of 4. Returns null when picList is
            // empty.
            imgArray = new String[selectedPics.size() + (needQrCode ? 1 : 0)];
            for (int i = 0; i < selectedPics.size(); i++) {
                imgArray[i] = "/storage/emulated/0/DCIM/Camera/IMG_20180104_150604_HDR.jpg";
            }
            if (needQrCode) {
                imgArray[imgArray.length - 1] = "/storage/emulated/0/DCIM/Camera/IMG_20180104_150604_HDR.jpg";
            }
        }
        return imgArray;
    }

    /**
     * Used by all the ShareSDK share methods; each outcome only shows a toast on this activity.
     */
    PlatformActionListener listener = new PlatformActionListener() {

        public void onError(Platform arg0, int arg1, Throwable arg2) {
            Toast.makeText(Activity_SharePic.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            Toast.makeText(Activity_SharePic.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        public void onCancel(Platform arg0, int arg1) {
            Toast.makeText(Activity_SharePic.this, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };


    protected void loadIntentData() {
        qrCodePic = getIntent().getStringExtra("qrCodePic");

        entityShare = (Entity_Share) getIntent().getSerializableExtra("entityShare");
        if (entityShare != null) {
            imageUrl = entityShare.getShare_image();
            shareUrl = entityShare.getShare_url();
            description = entityShare.getShare_description();
            title = entityShare.getShare_title();
        }

        ArrayList<String> requestPicList = getIntent().getStringArrayListExtra("picList");
        // When no pictures were passed, picAdapter stays null and the share menu item does
        // nothing.
        if (requestPicList != null && requestPicList.size() > 0) {
            if (picList == null) {
                picList = new ArrayList<>();
            }
            // Clearing first keeps a repeated call from adding the same pictures twice.
            picList.clear();
            for (int i = 0; i < requestPicList.size(); i++) {
                // Every picture starts unselected.
                Entity_SharePic pic = new Entity_SharePic(requestPicList.get(i), false);
                picList.add(pic);
            }

            boolean needQrCode = !TextUtils.isEmpty(qrCodePic);
            // The adapter gets the same 8 or 9 limit that onItemClick enforces.
            picAdapter = new SharePicAdapter(this, picList, needQrCode ? 8 : 9);
            rv_PicList.setAdapter(picAdapter);
            picAdapter.setItemClickListener(this);
        }
    }

    private void downloadPics(List<Entity_SharePic> pics) {
        if (downloader == null) {
            downloader = new DownloadManager();
            downloader.setCallback(this);
        }
        if (downloader != null) {
            // Emptying the directory before each batch keeps files from an earlier share out of
            // getDownloadedUris, which lists the whole directory.
            downloader.clearDirectory();
        }
        List<String> urls = getPicUrls(pics);
        // getPicUrls returns null for an empty selection, so no download starts then.
        if (urls != null && urls.size() > 0) {
            downloader.start(urls);
        }
    }

    /** 获取图片的url */
    private List<String> getPicUrls(List<Entity_SharePic> selectedPics) {
        // Null is returned when nothing is selected.
        List<String> picUrls = null;
        if (selectedPics != null && selectedPics.size() > 0) {
            boolean needQrCode = !TextUtils.isEmpty(qrCodePic);

            picUrls = new ArrayList<>();
            for (int i = 0; i < selectedPics.size(); i++) {
                picUrls.add(selectedPics.get(i).getPicUrl());
                // Index i matches the picture just added, because the QR code is only appended
                // after the loop.
                Logger.e("aaaaa", "下载的url=" + picUrls.get(i));
            }
            // The QR code goes last, so 3 selected pictures with a QR code give 4 URLs.
            if (needQrCode) {
                picUrls.add(qrCodePic);

                Logger.e("aaaaa", "下载的qrCodePicurl=" + qrCodePic);
            }
        }
        return picUrls;
    }

    /**
     * Progress, plain completion, errors and pauses are ignored; only onCompleteWithPath starts
     * sharing.
     */
    @Override
    public void onProgress(DownloadManager manager, boolean isAllDownload) {
    }

    @Override
    public void onComplete(DownloadManager manager, boolean isAllDownload) {

    }

    @Override
    public void onCompleteWithPath(DownloadManager manager, boolean isAllDownload, String mPath) {
        // Shares whatever is in the download directory at this moment, whatever isAllDownload
        // says.
        showShare();

        Logger.e("aaaaa", "下载的路径=" + PathUtil.getDownloadPath());
    }

    @Override
    public void onError(DownloadManager manager, boolean isAllDownload, Throwable throwable) {

    }

    @Override
    public void onPause2(DownloadManager manager, boolean isAllDownload) {

    }

    /**
     * Returns null when no download has been set up or its directory is empty, and an empty list
     * when the directory has no files.
     */
    private ArrayList<Uri> getDownloadedUris() {
        ArrayList<Uri> list = null;
        if (downloader != null && !TextUtils.isEmpty(downloader.dir)) {
            String dirPath = downloader.dir;
            File downloadDir = new File(dirPath);
            File[] files = downloadDir.listFiles();
            list = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String filePath = file.getPath();
                    // A file without the .jpg ending is renamed to its name plus .jpg, so a file
                    // named 123 becomes 123.jpg, and the Uri uses the path that renameFile
                    // returns.
                    if (!filePath.endsWith(".jpg")) {
                        filePath = ImageCompressUtil.renameFile(filePath, file.getName() + ".jpg");
                    }
                    list.add(Uri.fromFile(new File(filePath)));
                }
            }
        }
        return list;
    }
}
