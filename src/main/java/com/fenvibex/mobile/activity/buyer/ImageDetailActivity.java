/*
 * Full-screen image gallery. start passes a list of image URLs and a start index. onCreate fills a
 * HackyViewPager through PhotoPagerAdapter, which loads each page into a PhotoView with Picasso,
 * and a tap on any page closes the screen. Saving first requests write access to external storage
 * through Acp. When granted, the current page's URL is given to a DownloadManager that writes into
 * a folder under DCIM, and the DownloadCallback methods report the result with toasts. Permission
 * is asked once at creation without saving, then again on every save click with saving.
 */
package com.fenvibex.mobile.activity.buyer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.widget.HackyViewPager;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.squareup.picasso.Picasso;
import download.DownloadCallback;
import download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailActivity extends BaseAppCompatActivity implements DownloadCallback {

    public static void start(Context context, ArrayList<String> imgs, int index) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putStringArrayListExtra("imageList", imgs);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Bind(R.id.view_pager)
    HackyViewPager viewPager;

    private int startIndex;//界面将要跳转的目标图片索引
    private ArrayList<String> imageUrls;//图片路径


    /**
     * A single listener shared by every page; both callbacks close the viewer.
     */
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }

        // PhotoView 1.2.4 has no outside-tap callback: PhotoPagerAdapter sends taps outside the
        // photo to onPhotoTap through an OnViewTapListener.
        public void onOutsidePhotoTap() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        imageUrls = getIntent().getStringArrayListExtra("imageList");
        // Defaults to the first image when no index is passed.
        startIndex = getIntent().getIntExtra("index", 0);
        //初始化照片详情的viewpager
        setupPager(imageUrls);
        //请求读写sd卡权限
        requestSavePermission(false);
    }

    private void setupPager(ArrayList<String> images) {
        // A null list leaves the pager without an adapter. The start index is applied only when it
        // lies inside the list: index 3 with three images stays on page 0.
        if (images != null) {
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, images);
            adapter.setTapListener(photoTapListener);
            viewPager.setAdapter(adapter);
            if (images.size() > startIndex) {
                viewPager.setCurrentItem(startIndex);
            }
        }
    }


    /**
     * Both are set lazily. saveDir is refreshed by every getSavePath call, while the downloader
     * keeps the path it was first built with.
     */
    protected DownloadManager downloader;
    protected File saveDir;

    /**
     * onComplete, onProgress and onPause2 do nothing; only onCompleteWithPath and onError give
     * feedback.
     */
    @Override
    public void onComplete(DownloadManager manager, boolean isChecked) {

    }

    @Override
    public void onProgress(DownloadManager manager, boolean isChecked) {

    }

    @Override
    public void onPause2(DownloadManager manager, boolean isChecked) {

    }

    @Override
    public void onCompleteWithPath(DownloadManager manager, boolean isChecked, String path) {
        // Success is reported only when isChecked is true.
        if (isChecked) {
            showToast("已保存到相册");
        }
    }

    @Override
    public void onError(DownloadManager manager, boolean isChecked, Throwable error) {
        showToast("下载失败");
    }

    /**
     * 界面点击监听
     */
    @OnClick({R.id.tv_SavePic})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_SavePic:
                //保存图片
                requestSavePermission(true);
                break;
            default:
                break;
        }
    }

    /**
     * 下载保存图片
     */
    private void downloadImage(String savePath, String url) {
        // The manager is created once, so a save path from a later call is not used. An empty URL
        // skips the request, and getTaskId's return value is ignored.
        if (downloader == null) {
            downloader = new DownloadManager(savePath);
            downloader.setCallback(this);
        }
        if (!TextUtils.isEmpty(url)) {
            downloader.getTaskId(url);
        }
    }

    /**
     * 获取保存的路径
     */
    public String getSavePath() {
        String savePath = null;
        try {
            // Creates the folder on first use. Any exception leaves the returned path null, and
            // that null goes on to the downloader as is.
            saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "catSavePicture");
            if (saveDir == null || !saveDir.exists()) {
                saveDir.mkdirs();
            }
            savePath = saveDir.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savePath;
    }


    /**
     * With isSavePic false (from onCreate) a grant only prepares the folder. With true (from the
     * save button) it also downloads the page on screen. A denial shows the same toast in both
     * cases.
     */
    private void requestSavePermission(final boolean isSavePic) {
        Acp
                .getInstance(this)
                .request(
                        new AcpOptions.Builder()
                                .setPermissions(
                                        new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }

                                )
                                .build()
                , new AcpListener() {
                    @Override
                    public void onGranted() {
                        String savePath = getSavePath();
                        if (isSavePic && imageUrls != null && imageUrls.size() != 0) {
                            //获取当前选中的图片路径
                            int currentPosition = viewPager.getCurrentItem();
                            String imagePath = imageUrls.get(currentPosition);
                            //开始下载图片到本地
                            downloadImage(savePath, imagePath);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        showToast("您拒绝了保存图片所需要的权限，无法进行保存操作");
                    }
                });
    }


    /**
     * 图片详情的pagerAdatper
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> imageUrls;
        /**
         * Holds only the most recently created page. ViewPager builds neighbouring pages ahead of
         * time, so this is not necessarily the page on screen.
         */
        private PhotoView currentPhotoView;
        private PhotoViewAttacher.OnPhotoTapListener tapListener;

        public PhotoPagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.imageUrls = images;
        }

        public void setTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
            this.tapListener = listener;
        }

        @Override
        public int getCount() {
            // Zero pages when no list was given.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        /**
         * Inflates a page without a parent, loads the URL at this position with the large
         * placeholder shown while loading and on error, and adds the page to fill the container.
         * The returned view is the key that isViewFromObject compares and destroyItem removes.
         */
        public View createPage(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_photo_view, null);
            currentPhotoView = ButterKnife.findById(itemView, R.id.photo_view);
            Picasso.with(context)
                    .load(imageUrls.get(position))
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .config(Bitmap.Config.ARGB_8888)
                    .into(currentPhotoView);

            if (tapListener != null) {
                currentPhotoView.setOnPhotoTapListener(tapListener);
                // View taps are passed to the same listener with their coordinates, so a tap
                // anywhere on the page closes the viewer.
                currentPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        tapListener.onPhotoTap(view, x, y);
                    }
                });
            }
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
