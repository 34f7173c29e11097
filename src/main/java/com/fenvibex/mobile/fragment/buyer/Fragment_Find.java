/*
 * Shows a pull-to-refresh feed of discovery items and routes taps on them. Each time the fragment
 * becomes visible it requests a page of items. addItems then either replaces or extends the list
 * shared with FindItemAdapter, depending on the inherited refresh flag. Taps open series, product,
 * article or web pages according to the item type, a long press copies an item's text, and an
 * image tap opens a preview popup. Sharing passes a login check and a shop check, then downloads
 * up to nine images into the DownloadManager directory; when the download reports its path, the
 * files there are shared along with the item's text.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.dialog.BuyVipDialog;
import com.fenvibex.mobile.entity.find.Entity_Find;
import com.fenvibex.mobile.entity.find.Entity_FindItem;
import com.fenvibex.mobile.entity.find.Entity_FindItemLook;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.designer.ArticleDetailActivity;
import com.fenvibex.mobile.util.ImageCompressUtil;
import com.fenvibex.mobile.util.ScreenUtil;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.cjj.MaterialRefreshLayout;

import api.RequestParams;
import rx.functions.Action1;
import download.DownloadCallback;
import download.DownloadManager;
import error.ErrorHandler;
import app.find.FindImageAdapter;
import app.find.FindItemAdapter;
import imagepreview.ImagePreviewPopup;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;
import app.adapter.OnItemLongClickListener;
import scheduler.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Fragment_Find extends BaseFragment implements OnItemClickListener, OnItemLongClickListener, FindItemAdapter.FindItemListener, DownloadCallback {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.listView)
    RecyclerView listView;

    @Bind(R.id.toolBar)
    RelativeLayout toolBar;

    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;

    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;

    protected FindItemAdapter findAdapter;

    /**
     * Created on the first image tap and reused afterward.
     */
    protected ImagePreviewPopup sharePopup;
    protected List<Entity_FindItem> findItems;

    /**
     * Created on the first share. Its dir is read later by collectImageUris to find the downloaded
     * files.
     */
    protected DownloadManager shareHelper;


    /**
     * Created the first time a user without a shop tries to share, then reused.
     */
    protected BuyVipDialog shopDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);

        tvTitle.setText(R.string.found);

        if (StatusBarUtil.isKitKatOrLater()) {
            StatusBarUtil.applyStatusBarPadding(linSteepBar, getContext());
        }

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        findItems = new ArrayList<>();
        findAdapter = new FindItemAdapter(getContext(), findItems);
        listView.setAdapter(findAdapter);

        // 设置adapter点击事件监听
        findAdapter.setItemClickListener(this);
        findAdapter.setItemLongClickListener(this);
        // setListener routes the image, share and look callbacks to this fragment. The two calls
        // above handle plain item clicks and long clicks.
        findAdapter.setListener(this);

        initRefresh(view);
        return view;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        loadFindList();
    }

    private void loadFindList() {
        showLoading();

        // The page number comes from the inherited page field and is sent as a string, alongside
        // the fixed "6" argument.
        Map<String, String> params = RequestParams.buildPageParams(null, null, getAppContext(), page + "", "6");
        addSubscription(apiService.getDiscovery(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<Entity_Find>>() {
            @Override
            public void call(SingleResultResponse<Entity_Find> response) {
                // Loading and refresh indicators are closed before the result is checked, so they
                // end even on a failed response.
                hideLoading(); //关闭加载刷新
                stopRefresh();
                // A successful response with a null dataset changes nothing and shows no message.
                // Only an unsuccessful response, or one with null results, shows the server's
                // errmsg.
                if (response.success() && response.getResults() != null) {
                    if (response.getResults().getDataset() != null) {
                        addItems(response.getResults().getDataset());
                    }
                } else {
                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors close both indicators and hand the throwable to ErrorHandler; the list
                // keeps its previous items.
                stopRefresh();
                hideLoading();
                ErrorHandler.handle(context, throwable);
            }
        }));
    }

    /**
     * The parameter shadows the field: this.findItems is the list owned by the adapter, and
     * findItems is the new page.
     */
    private void addItems(List<Entity_FindItem> findItems) {
        // 判断是否清空
        if (isRefresh) {
            this.findItems.clear();
        }

        // With 3 old items and 6 new ones, the refresh flag on leaves 6 items and the flag off
        // leaves 9.
        this.findItems.addAll(findItems);
        findAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position) {
        Entity_FindItem item = (Entity_FindItem) findAdapter.getItem(position);
        Entity_FindItemLook look_item = item.getActivity_detail();
        // Only clicks on ll_GoodView act; any other view reported here is ignored.
        switch (view.getId()) {
            case R.id.ll_GoodView:
                if (look_item != null && look_item.getLink() != null) {
                    // Types 3 and 4 navigate using the link's id. Nothing happens when the link is
                    // null or the type has any other value.
                    switch (look_item.getType()) {
                        case 3:
                            DesignerSeriesDetailActivity.startBySeriesId(getContext(), look_item.getLink().getId(), true);
                            break;
                        case 4:
                            ProductDetailActivity.start(getActivity(), look_item.getLink().getId());
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(BaseRecyclerAdapter<?> adapter, View view, int position) {
        Entity_FindItem item = (Entity_FindItem) findAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_Desc:
                ScreenUtil.copyToClipboard(getActivity(), item.getDesc());
                showToast("已复制到剪切板");
                break;
        }
        // Always consumes the long press, even when the view is not tv_Desc and nothing is copied.
        return true;
    }

    @Override
    public void onImageClick(FindImageAdapter imageAdapter, int selectedIdx) {
        // The popup is anchored to the fragment's root view and built only once. Each tap just
        // swaps in the tapped item's image URLs and opens the popup at the tapped index.
        if (sharePopup == null) {
            sharePopup = new ImagePreviewPopup(getContext(), getView());
        }
        sharePopup.setUrls(imageAdapter.getData());
        sharePopup.showAt(selectedIdx);
    }

    @Override
    public void onShareClick(FindItemAdapter adapter, int position) {
        Entity_FindItem item = (Entity_FindItem) adapter.getItem(position);
        showShare(item);
    }

    @Override
    public void onLookClick(FindItemAdapter adapter, int position) {
        Entity_FindItem item = (Entity_FindItem) adapter.getItem(position);
        Entity_FindItemLook look_item = item.getActivity_detail();
        // Zero or negative types are ignored here, and types above 4 match no case in the switch.
        if (look_item != null && look_item.getType() > 0) {
            //文章类型:1设计师文章、2外链
            switch (look_item.getType()) {
                case 1:
                    // Articles need a non-empty URL; without one the tap does nothing.
                    if (!TextUtils.isEmpty(look_item.getUrl())) {
                        ArticleDetailActivity.startWithParams(getActivity(), String.valueOf(look_item.getId()), look_item.getUrl(),
                                look_item.getTitle(),
                                look_item.getDescription(),
                                look_item.getFront_img_path(),
                                String.valueOf(look_item.getIs_collect())
                        );
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(look_item.getUrl())) {
                        String url = look_item.getUrl();
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }
                        WebViewActivity.startWithUrl(getActivity(), url);
                    }
                    break;
                case 3:
                    // Unlike onItemClick, types 3 and 4 here use the look item's own id rather
                    // than its link's id.
                    DesignerSeriesDetailActivity.startBySeriesId(getContext(), String.valueOf(look_item.getId()), true);
                    break;
                // 商品
                case 4:
                    ProductDetailActivity.start(getActivity(), String.valueOf(look_item.getId()));
                    break;
            }
        }
    }

    public void showShare(Entity_FindItem item) {
        if (item != null) {
            // Guests are sent to the login screen and nothing is shared. Logged-in users share
            // only when checkShopAccess returns false.
            if (!UserPrefs.isLoggedIn()) {
                // 跳转到登录页面
                LoginActivity.startLoginFirst(getContext(), 2);
            } else {
                if (!checkShopAccess()) {
                    shareItem(item);
                }
            }
        }
    }

    private void shareText(Entity_FindItem item) {
        // Runs only after a download has completed, so the directory holds this item's images.
        ArrayList<Uri> imageUrls = collectImageUris();
        ScreenUtil.shareImages(getActivity(), imageUrls, item.getDesc(), "文本已复制，可长按粘贴");
    }

    private ArrayList<Uri> collectImageUris() {
        ArrayList<Uri> imageUrls = null;

        // Returns null when there is no manager or no directory. Returns an empty list when the
        // directory has no files or can't be listed.
        if (shareHelper != null && !TextUtils.isEmpty(shareHelper.dir)) {

            String dirPath = shareHelper.dir;
            File dir = new File(dirPath);
            File files[] = dir.listFiles();
            imageUrls = new ArrayList<>();

            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    String pathName = file.getPath();
                    // A file without a .jpg ending is renamed with .jpg appended, so "a1" is
                    // requested as "a1.jpg". The URI is built from the path that renameFile
                    // returns.
                    if (!pathName.endsWith(".jpg")) {
                        pathName = ImageCompressUtil.renameFile(pathName, file.getName() + ".jpg");
                    }

                    imageUrls.add(Uri.fromFile(new File(pathName)));
                }
            }
        }

        return imageUrls;
    }

    private void shareItem(Entity_FindItem item) {
        List<String> images = item.getImg_exp();

        // 下载图片并分享文本
        if (shareHelper == null) {
            // The manager is created once and reports back to this fragment through
            // DownloadCallback.
            shareHelper = new DownloadManager();
            shareHelper.setCallback(this);
        }

        // 清空之前的
        if (shareHelper != null) {
            // Clearing first keeps files from an earlier share out of this one, because
            // collectImageUris lists the whole directory.
            shareHelper.clearDirectory();
        }

        images = limitImages(images);
        // With no images, no download starts and no loading indicator is shown, so nothing is
        // shared.
        if (images != null && images.size() > 0) {
            showLoading();
            // The tag carries the item to onCompleteWithPath, which shares it once the download
            // finishes.
            shareHelper.setTag(item);
            shareHelper.start(images);
        }
    }

    /**
     * Copies the list so the item's own list is left unchanged, and keeps only the first nine
     * entries: 12 images give 9, and 4 give 4. A null or empty list gives null.
     */
    private List<String> limitImages(List<String> images) {

        List<String> result = null;

        if(images != null && images.size() > 0){
            result = new ArrayList<>();
            result.addAll(images);
            if(result.size() > 9){
                result = result.subList(0, 9);
            }

            // 加码
            boolean hasCode = !TextUtils.isEmpty(null);
            if(hasCode){
                if(result.size() == 9){
                    result.set(8, null);
                }else{
                    result.add(null);
                }
            }
        }

        return result;
    }


    @Override
    public void onComplete(DownloadManager helper, boolean success) {

    }

    @Override
    public void onProgress(DownloadManager helper, boolean success) {

    }

    @Override
    public void onPause2(DownloadManager helper, boolean success) {

    }

    /**
     * Only this callback triggers the share; onComplete, onProgress and onPause2 ignore the
     * download.
     */
    @Override
    public void onCompleteWithPath(DownloadManager helper, boolean success, String path) {
        // Closes the loading indicator that shareItem opened, whatever the success flag says.
        hideLoading();
        Object tag = helper.getTag();
        // Shares only when the tag set in shareItem is an Entity_FindItem; the success flag is not
        // checked.
        if(tag != null && tag instanceof Entity_FindItem){
            Entity_FindItem item = (Entity_FindItem) tag;
            shareText(item);
        }
    }

    @Override
    public void onError(DownloadManager helper, boolean success, Throwable t) {
        // A failed download only closes the indicator; nothing is shared.
        hideLoading();
    }

    /**
     * Returns true when the user has no shop, after showing the dialog, so callers skip sharing.
     * An is_shop value of "1" returns false and shows nothing.
     */
    private boolean checkShopAccess() {
        // 检测是否开通店铺
        boolean isOpen = "1".equals(App.getInstance().getUserInfo().getIs_shop());
        if (!isOpen) {
            if (shopDialog == null) {
                shopDialog = new BuyVipDialog(getContext());
            }
            // The isShowing check stops repeated share taps from calling show again while the
            // dialog is already open.
            if (!shopDialog.isShowing()) {
                shopDialog.show();
            }
        }

        return !isOpen;
    }
}
