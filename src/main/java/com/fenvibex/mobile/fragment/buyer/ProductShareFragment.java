/*
 * Feeds a list of image URLs, capped at nine, to a DownloadManager and reacts to its callbacks; a
 * second manager, rooted in a public DCIM folder, is handed a single string through uploadText.
 * Both managers report back to this fragment. onCompleteWithPath hides the loading indicator that
 * uploadImages showed, then either toasts the reported path or, when successful is false, shares
 * every file found in the image manager's directory along with description. onError only hides the
 * loading indicator.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.util.ImageCompressUtil;
import com.fenvibex.mobile.util.ScreenUtil;

import download.DownloadCallback;
import download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductShareFragment extends BaseFragment implements DownloadCallback {

    /**
     * Text passed as the share caption by copyDescription alongside the collected image URIs.
     */
    protected String description;
    protected DownloadManager imageUploader;
    protected DownloadManager textUploader;

    /**
     * Lists the image manager's directory and returns a file URI for each entry, renaming any file
     * whose path lacks ".jpg" by appending ".jpg" to its name first. Returns null when there is no
     * image manager or its dir is empty, and an empty list when the directory holds no files.
     */
    private ArrayList<Uri> collectImageUris(){
        if (imageUploader != null && !TextUtils.isEmpty(imageUploader.dir)) {

            String dir = imageUploader.dir;
            File[] files = new File(dir).listFiles();

            ArrayList<Uri> uriList = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String path = file.getPath();
                    if (!path.endsWith(".jpg")) {
                        String s = file.getName() + ".jpg";
                        // The URI is built from the path renameFile returns, not from the old
                        // path, so a renamed file is shared under its new name.
                        path = ImageCompressUtil.renameFile(path, s);
                    }
                    Uri uri = Uri.fromFile(new File(path));
                    uriList.add(uri);
                }
            }
            return uriList;
        }
        return null;
    }


    /**
     * Creates the image manager on first call and registers this fragment as its callback.
     * clearDirectory runs before every batch, even when the capped list turns out empty, in which
     * case no loading indicator is shown and nothing starts.
     */
    protected void uploadImages(List<String> imageUrls) {
        if (imageUploader == null) {
            imageUploader = new DownloadManager();
            imageUploader.setCallback(this);
        }
        if (imageUploader != null) {
            imageUploader.clearDirectory();

        }
        imageUrls = limitImages(imageUrls);
        if (imageUrls != null && imageUrls.size() > 0) {
            showLoading();
            imageUploader.start(imageUrls);
        }
    }

    /**
     * Copies the list and keeps only the first nine entries; for example, 12 URLs become the first
     * 9. A null or empty input yields null rather than an empty list.
     */
    private List<String> limitImages(List<String> imageUrls) {
        List<String> limitImageUrls = null;
        if (imageUrls != null && imageUrls.size() > 0) {
            limitImageUrls = new ArrayList<>();
            limitImageUrls.addAll(imageUrls);
            int length = limitImageUrls.size();
            if (length > 9) {// at most 9 images
                limitImageUrls = limitImageUrls.subList(0, 9);
            }
        }
        return limitImageUrls;
    }


    /**
     * onComplete, onProgress and onPause2 have empty bodies, so this fragment reacts only through
     * onCompleteWithPath and onError.
     */
    @Override
    public void onComplete(DownloadManager requestInfo, boolean successful) {

    }

    @Override
    public void onProgress(DownloadManager requestInfo, boolean successful) {

    }

    @Override
    public void onPause2(DownloadManager requestInfo, boolean successful) {

    }

    @Override
    public void onCompleteWithPath(DownloadManager requestInfo, boolean successful,String path){
      hideLoading();
        if (successful) {
            Toast.makeText(getContext(), "保存成功:" + path, Toast.LENGTH_LONG).show();
        } else {
            copyDescription();
        }
    }

    @Override
    public void onError(DownloadManager requestInfo, boolean successful, Throwable throwable) {
        hideLoading();
    }

   private void copyDescription(){
         ArrayList<Uri> imgUrlList =collectImageUris();
       ScreenUtil.shareImages(getContext(),imgUrlList,description,"商品描述已复制，可长按粘贴");
   }
    /**
     * The directory is read only when the first text manager is created, so later calls reuse that
     * manager and its directory. Empty or null input is ignored.
     */
    protected void uploadText(String input) {
        if (textUploader == null) {
            String dir = getSavePictureDir();
            textUploader = new DownloadManager(dir);
            textUploader.setCallback(this);
        }
        if (!TextUtils.isEmpty(input)) {
            textUploader.getTaskId(input);
        }
    }

    /**
     * Points at a "catSavePicture" folder under the public DCIM directory and creates it when
     * missing; any exception is printed and null is returned, which uploadText then passes to the
     * DownloadManager constructor.
     */
    public String getSavePictureDir() {

        try {
            File externalFilesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"catSavePicture");
            if (externalFilesDir== null||!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            String path = externalFilesDir.getPath();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
