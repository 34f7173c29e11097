/*
 * Shows a full-width popup at the bottom of the screen with a one-row grid of default avatar
 * images, fetched from the server once and kept in images. A grid tap marks a position in the
 * adapter. The OK button hands the marked entity to the registered listener, and both OK and the
 * root view dismiss the popup. The constructor needs a non-null anchor; otherwise no window is
 * built, so show returns false, isShowing reports false and dismiss does nothing.
 */
package com.fenvibex.mobile.popwind;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.DefaultAvatarEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;

import api.ApiService;
import api.RequestParams;

import app.ui.adapter.ChooseImageAdapter;

import com.fenvibex.mobile.network.RetrofitClient;

import density.DensityUtil;

import scheduler.Schedulers;

import rx.functions.Func1;
import rx.functions.Action1;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class Popwind_ChooseImg {

    @Bind(R.id.popwind_choose_gridview)
    GridView gridview;
    @Bind(R.id.popwind_choose_ok)
    TextView btn_ok;

    ChooseImageAdapter adapter;

    /**
     * Null until the first successful fetch; loadImages uses that null as its not-loaded-yet
     * check.
     */
    List<DefaultAvatarEntity.ImageListEntity> images;

    protected PopupWindow popupWindow;
    protected View contentView;
    protected LayoutInflater inflater;
    /**
     * Held weakly so the popup does not keep the anchor's view tree alive; show and updateGridView
     * both check get() before using it.
     */
    protected WeakReference<View> anchorRef;

    protected Context context;

    private ApiService service;

    public interface OnImageSelectedListener{
        public void onImageSelected(DefaultAvatarEntity.ImageListEntity item);
    }

    OnImageSelectedListener listener;

    public OnImageSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 选择图像PopupWindow构造方法
     * @param anchorView 依附的View对象
     */
    public Popwind_ChooseImg(final View anchorView, boolean preload, Context context){
        this.context = context;
        if(anchorView == null) return;
        anchorRef = new WeakReference<View>(anchorView);
        inflater = LayoutInflater.from(anchorView.getContext());
        contentView = inflater.inflate(R.layout.popwind_chooseimg,null);
        popupWindow = new PopupWindow(contentView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setOutsideTouchable(true);
        // Binding has to follow the inflate and precede loadImages, because updateGridView writes
        // to gridview.
        ButterKnife.bind(this, contentView);

        // With preload false, the caller must call loadImages before the grid has any content.
        if(preload) loadImages();
    }

    public boolean isShowing(){
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public boolean show(){
        if(popupWindow == null) return false;
        if(anchorRef.get() != null)
            popupWindow.showAtLocation(anchorRef.get(), Gravity.BOTTOM,0,0);
        // Returns true whenever a window exists, even if the anchor has been collected and nothing
        // was shown.
        return true;
    }

    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

    public void loadImages(){
        if(images == null){
            Map<String, String> params = RequestParams.buildNoopParams(null, null, context);
            // The service is created on first use and reused by later calls.
            if(service == null) service = RetrofitClient.getInstance().createService();
            service
                    .getDefaultAvatar(params)
                    .compose(Schedulers.applySchedulers())
                    .map(new Func1<SingleResultResponse<DefaultAvatarEntity>, List<DefaultAvatarEntity.ImageListEntity>>() {
                        @Override
                        public List<DefaultAvatarEntity.ImageListEntity> call(SingleResultResponse<DefaultAvatarEntity> defaultAvatarEntityResp) {
                            return defaultAvatarEntityResp.getResults().getImage_list();
                        }
                    })
                    .subscribe(new Action1<List<DefaultAvatarEntity.ImageListEntity>>() {
                        @Override
                        public void call(List<DefaultAvatarEntity.ImageListEntity> imageListEntities) {
                            // The list is stored before updateGridView runs because that method
                            // reads images and returns early while it is null.
                            images = imageListEntities;
                            updateGridView();
                        }
                    });
        }
    }

    protected void updateGridView(){
        if(images == null || anchorRef.get() == null) return;
        Context context = anchorRef.get().getContext();
        adapter = new ChooseImageAdapter(context, images);
        gridview.setAdapter(adapter);
        ViewGroup.LayoutParams lyLp = gridview.getLayoutParams();
        // Lays the grid out as a single row, with one column per image and 103 dp of width per
        // item. For example, 4 images give 4 columns and 412 dp.
        int count = images.size();
        int itemWidthSize = DensityUtil.dp2px(context, 95.0f + 8);
        lyLp.width = (itemWidthSize * count);
        gridview.setLayoutParams(lyLp);
        gridview.setNumColumns(images.size());
    }

    @OnItemClick(R.id.popwind_choose_gridview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the position; nothing reaches the listener until OK is tapped.
        if(adapter != null) adapter.selectPosition(position);
    }

    @OnClick({R.id.popwind_choose_ok, R.id.popwind_choose_root})
    public void CliclEvent(View view){
        switch (view.getId()){
            case R.id.popwind_choose_ok:
                // getSelected gives -1 when nothing is marked. In that case the listener is not
                // called, but the popup still closes.
                if(listener != null && adapter != null){
                    int index = adapter.getSelected();
                    if(index != -1){
                        listener.onImageSelected(images.get(index));
                    }
                }
            default:
                break;
        }
        dismiss();
    }
}
