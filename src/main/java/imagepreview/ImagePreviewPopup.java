/*
 * Shows a full-screen popup that pages through images from a URL list, with a "current/total"
 * label and a button that downloads the current image into a folder under the public DCIM
 * directory. Both constructors build the popup and pager once. An adapter exists only when URLs
 * come through the three-argument constructor or setUrls, so show2 and showAt do nothing until
 * then. The adapter's photo taps come back to onTap, which dismisses the popup. Page changes
 * rewrite the label, and the save button lazily creates one DownloadManager whose callbacks drive
 * a loading dialog and result toasts.
 */
package imagepreview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.dialog.ProgressDialog;
import com.fenvibex.mobile.widget.HackyViewPager;

import download.DownloadCallback;
import download.DownloadManager;
import log.Logger;

import java.io.File;
import java.util.List;

public class ImagePreviewPopup  implements ViewPager.OnPageChangeListener, View.OnClickListener, ImagePagerAdapter.TapListener, DownloadCallback{
    protected View anchorView;
    protected PopupWindow popupWindow;
    protected HackyViewPager viewPager;
    protected ImagePagerAdapter adapter;
    protected TextView pageInfoText;
    protected LinearLayout saveButton;
    protected List<String> urls;
    protected Context context;
    /**
     * Created on the first save and reused for every later one.
     */
    protected DownloadManager downloadTask;
    /**
     * Fixed from the first save, because createSaveDirectory runs only when downloadTask is
     * created.
     */
    protected String savePath;
    /**
     * Created on the first showLoading call.
     */
    ProgressDialog loadingDialog;
    /**
     * Checked in onClick: when true, a click on any view other than the save button dismisses the
     * popup.
     */
    boolean dismissOnClick = true;

    /**
     * 构造方法
     * @param context
     * @param anchorView
     * @param urls
     */
    public ImagePreviewPopup(Context context,View anchorView, List<String> urls) {
        this.context=context;
        this.anchorView= anchorView;
        this.urls= urls;
        // initView reads this.urls, so urls must be assigned before this call; with the
        // two-argument constructor it stays null and no adapter is set.
        initView(anchorView);
    }
    public ImagePreviewPopup(Context context, View anchorView) {
        this.context=context;
        this.anchorView= anchorView;
        initView(anchorView);
    }


    private void initView(View anchorView){
        View layout= LayoutInflater.from(context).inflate(R.layout.popwindow_view_pager,null);
        viewPager=(HackyViewPager) layout.findViewById(R.id.view_pager);
        pageInfoText=(TextView) layout.findViewById(R.id.tv_PageInfo);
        saveButton=(LinearLayout) layout.findViewById(R.id.lin_SavePic);
        viewPager.addOnPageChangeListener(this);
        saveButton.setOnClickListener(this);
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideTop);
        if(urls!=null){
            adapter = new ImagePagerAdapter(urls,context);
            viewPager.setAdapter(adapter);
            adapter.setTapListener(this);
            //设置相关文字信息
            if (urls!=null && urls.size()>0){
                // The pager opens on the first page, so with 5 URLs the label starts as "1/5".
                pageInfoText.setText("1/"+urls.size());
            }

        }
        // In #AARRGGBB form this is black at alpha 0xC8 out of 0xFF, a dimmed backdrop behind the
        // images.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#C8000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        //拦截所有按键事件
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Returning true marks every key event reaching this view as handled.
                return true;
            }
        });
    }

    public void show2(){
        // Shows only when the popup is not already showing and there is an anchor and at least one
        // URL.
        if (popupWindow!=null && !popupWindow.isShowing() && anchorView!=null && urls!=null &&  urls.size()!=0){
            //以anchorView为锚点进行弹出窗口的显示
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }
    public void showAt(int position){
        if (popupWindow!=null && !popupWindow.isShowing() && anchorView!=null && urls!=null &&  urls.size()!=0){
            //以anchorView为锚点进行弹出窗口的显示
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            // The label follows through onPageSelected only if position differs from the current
            // page; showAt(0) on a fresh pager keeps "1/N".
            viewPager.setCurrentItem(position);
        }
    }

    public void dismiss(){
        if (popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    public boolean isShowing(){
       // Reports false once popupWindow is null, for example after finalize.
       return popupWindow!=null? popupWindow.isShowing():false;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        if (urls!=null){
            this.urls = urls;
            // A fresh adapter on each call sends the pager back to the first page, so the label is
            // reset to "1/N". A null argument is ignored and the previous list is kept.
            adapter = new ImagePagerAdapter(this.urls,context);
            viewPager.setAdapter(adapter);
            adapter.setTapListener(this);
            //设置相关文字信息
            if (this.urls!=null && this.urls.size()>0){
                pageInfoText.setText("1/"+ this.urls.size());
            }
        }

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        anchorView=null;
        popupWindow=null;
        this.viewPager=null;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.lin_SavePic) {
            // getCurrentItem is the zero-based index of the visible page, used directly as the
            // index into urls.
            saveImage(urls.get(viewPager.getCurrentItem()));
        }else {
            if (dismissOnClick)popupWindow.dismiss();
        }
    }


    public void goToPage(int page){
        // Negative pages are ignored. The page number is zero-based, so goToPage(2) with 4 URLs
        // shows "3/4".
        if (page>-1){
            //从零开始
            viewPager.setCurrentItem(page);
            if (this.urls!=null && this.urls.size()>0){
                pageInfoText.setText((page+1)+"/"+ this.urls.size());
            }else {
                pageInfoText.setText("");
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (urls!=null && urls.size()>0){
            // A zero-based position 0 of 3 URLs displays "1/3".
            pageInfoText.setText((position+1)+"/"+urls.size());
        }else{
            pageInfoText.setText("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 下载并保存网络图片
     */
    private void saveImage(final String url) {
        // The directory and manager are set up once, on the first save, with this popup as the
        // callback receiver.
        if(downloadTask == null) {
            savePath=createSaveDirectory();
            downloadTask = new DownloadManager(savePath);
            downloadTask.setCallback(this);
        }
        // A null or empty URL is skipped without starting anything.
        if(!TextUtils.isEmpty(url)) {
            // The URL is handed to the manager, and results arrive through the callback methods
            // below.
            downloadTask.getTaskId(url);
        }
    }
    @Override
    public void onComplete(DownloadManager task, boolean isPause) {
        // The loading dialog is opened here and closed by onPause2, onCompleteWithPath or onError.
        showLoading();
    }
    @Override
    public void onProgress(DownloadManager downloadManager, boolean isPause) {

    }

    @Override
    public void onPause2(DownloadManager downloadManager, boolean isPause) {
        hideLoading();
    }

    @Override
    public void onCompleteWithPath(DownloadManager downloadManager, boolean isPause, String filePath) {
        hideLoading();
        Logger.e("aaaaa","下载的路径="+filePath);
        // The toast shows the full local path the manager reports for the saved file.
        Toast.makeText(context, "保存成功:"+filePath, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(DownloadManager downloadManager, boolean isPause, Throwable error) {
        hideLoading();
        Toast.makeText(context,"保存失败",Toast.LENGTH_LONG).show();
    }


    /**
     * 创建用于保存图片的本地目录，在sdcard的DCIM目录创建一个catSavePicture目录
     */
    public String  createSaveDirectory() {
        String saveDirPath=null;
        try {
            // The folder is "catSavePicture" inside the shared public DCIM directory.
            File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "catSavePicture");
            if(saveDir==null || !saveDir.exists()) {
                // Any missing parent directories are created along with the folder.
                saveDir.mkdirs();
            }
            saveDirPath = saveDir.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here makes the method return null instead of a path.
            saveDirPath = null;
        }
        return saveDirPath;
    }

    public void showLoading(){
        // The message is set only when a dialog is reused, so the first dialog shows with
        // ProgressDialog's default content.
        if(loadingDialog != null) {
            loadingDialog.setMessage("正在下载...");
        } else {
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.show();
    }
    public void hideLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * 负责的主要功能是:点击放大图展示界面的图片时，关闭序列图的界面
     * 并响应点击事件
     * @param view
     */
    @Override
    public void onTap(View view) {
        // A tap on any photo closes the whole preview popup.
        dismiss();
    }


}
