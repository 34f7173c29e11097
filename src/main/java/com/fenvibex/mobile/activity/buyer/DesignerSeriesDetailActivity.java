/*
 * Shows one designer's product series. The static starters put a series id or series entity, plus
 * an optional designer id, designer info and has-series flag, into the intent. onCreate reads them
 * back and loadSeries fetches the series detail. On success, bindSeries keeps the server copy,
 * takes the designer id from it, sets the toolbar title and fills the ViewPager with a single
 * product-list fragment. The toolbar's left button closes the screen, the right button shares from
 * the loaded series, and any move gesture that reaches the activity also closes it.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.adapter.PagerFragmentAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.TwoButtonDialog;
import com.fenvibex.mobile.entity.Entity_Share;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.buyer.DesignerSeriseDetailProductListFragment;
import com.fenvibex.mobile.util.ShareHelper;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.toolBar.OnToolBarListener;
import com.fenvibex.mobile.widget.toolBar.ToolBarType;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;

import api.RequestParams;

import rx.functions.Action1;

import error.ErrorHandler;

import scheduler.Schedulers;

import java.util.Map;

public class DesignerSeriesDetailActivity extends BaseAppCompatActivity implements OnToolBarListener {

    /**
     * 设计师id
     */
    private String designerId;
    /**
     * 设计师
     */
    protected UserInfoEntity designerInfo;
    /**
     * 系列id
     */
    private String seriesId;
    /**
     * 系列详情
     */
    private ProductSeriesEntity productSeries;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.toolBar)
    ToolCommBar toolBar;
    /**
     * Read from the "isHasSerise" extra and passed to the fragment; false when the starter did not
     * set it, as with startByDesignerSeries.
     */
    protected boolean hasSeries = false;

    /**
     * Only the series id is known here; designerId and productSeries stay null until the load
     * succeeds and bindSeries fills them.
     */
    public static void startBySeriesId(Context context, String seriesId, boolean isHasSeries) {
        Intent intent = new Intent(context, DesignerSeriesDetailActivity.class);
        intent.putExtra("seriesId", seriesId);
        intent.putExtra("isHasSerise", isHasSeries);
        context.startActivity(intent);
    }

    /**
     * The entity's id becomes seriesId in onCreate; no has-series flag is sent, so hasSeries reads
     * as false.
     */
    public static void startByDesignerSeries(Context context, String designerId, ProductSeriesEntity productSeries) {
        Intent intent = new Intent(context, DesignerSeriesDetailActivity.class);
        intent.putExtra("designerId", designerId);
        intent.putExtra("productSeries", productSeries);
        context.startActivity(intent);
    }

    public static void startWithDesigner(Context context,String designerId, ProductSeriesEntity productSeries,UserInfoEntity designerInfo,boolean isHasSeries){
        Intent intent=new Intent(context,DesignerSeriesDetailActivity.class);
        intent.putExtra("designerId",designerId);
        intent.putExtra("productSeries",productSeries);
        intent.putExtra("designerInfo",designerInfo);
        // The key must stay spelled "isHasSerise" to match the read in onCreate.
        intent.putExtra("isHasSerise",isHasSeries);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (StatusBarUtil.isKitKatOrLater()) {}
        setContentView(R.layout.activity_designer_series_detail);
        ButterKnife.bind(this);

        designerId = getIntent().getStringExtra("designerId");
        hasSeries = getIntent().getBooleanExtra("isHasSerise", false);
        designerInfo = (UserInfoEntity) getIntent().getSerializableExtra("designerInfo");
        productSeries = (ProductSeriesEntity) getIntent().getSerializableExtra("productSeries");
        seriesId = getIntent().getStringExtra("seriesId");
        // An explicit seriesId extra wins; the entity's id is used only when that extra is empty
        // or absent.
        if (TextUtils.isEmpty(seriesId)&&productSeries!=null) {
            seriesId=productSeries.getId();
        }
        toolBar.setOnToolBarListener(this);
        loadSeries();
    }

    @Override
    protected boolean isTranslucent() {
        return true;
    }

    /**
     * Runs on each successful load and builds a new adapter from the current designerId,
     * productSeries, designerInfo and hasSeries. The trailing true is passed to the fragment as
     * is.
     */
    private void setupViewPager(){
        PagerFragmentAdapter adapter=new PagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(DesignerSeriseDetailProductListFragment.newInstanceWithDesigner(
                designerId,productSeries,designerInfo,hasSeries,true));
        viewPager.setAdapter(adapter);
    }

    public void clickProductItem(View v){
        // Opens a product only when the view carries a ProductDetailsEntity under the tag_obj key;
        // views with no tag or another tag type are ignored.
        if (v.getTag(R.string.tag_obj)!=null&&v.getTag(R.string.tag_obj) instanceof ProductDetailsEntity) {
            ProductDetailsEntity product = (ProductDetailsEntity) v.getTag(R.string.tag_obj);
            ProductDetailActivity.start(this, product.getId());
        }
    }

    /**
     * 权限认证的dialog
     */
    protected TwoButtonDialog authDialog;

    /**
     * The dialog is built once and reused. Later calls only replace the message before showing it
     * again.
     */
    protected void showAuthDialog(String content) {
        if (authDialog == null) {
            authDialog = new TwoButtonDialog(this) {
                @Override
                public void onGoClick() {
                    dismiss();
                    //进入权限认证页面，免费认证
                    BuyerAuthenticationActivity.start(DesignerSeriesDetailActivity.this, BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
                }

                @Override
                public void onBackClick() {
                    dismiss();
                }
            };
            //设置取消按钮显示的文字
            authDialog.setBackText("取消");
            //设置确定按钮显示的文字
            authDialog.setGoText("免费认证");
            authDialog.setGoTextColor(getResources().getColor(R.color.text_color_10));
        }
        //设置主题内容
        authDialog.setMessage(content);
        authDialog.show();
    }

    private void loadSeries(){
        //获取系列以及系列的作品
        if (!TextUtils.isEmpty(seriesId)){
            showLoading();
            Map<String,String> params= RequestParams.buildGroupUserParams(
                    null,null,
                    this,seriesId,
                    UserPrefs.isLoggedIn()?UserPrefs.getUserUid():null);
            addSubscription(apiService.getProductSeriesDetail(params)
                    .compose(Schedulers.ioToMain())
                    .subscribe(new Action1<SingleResultResponse<ProductSeriesEntity>>() {
                        @Override
                        public void call(SingleResultResponse<ProductSeriesEntity> result) {
                            // Both the success and the error callback hide the loading indicator
                            // first.
                            hideLoading();
                            // A failed or empty response shows the server's error message and
                            // leaves any earlier productSeries in place.
                            if (result.success()&&result.getResults()!=null){
                                productSeries=result.getResults();
                                bindSeries();
                            }else{
                                showToast(result.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            ErrorHandler.handle(DesignerSeriesDetailActivity.this,throwable);
                        }
                    }));
        }
    }

    private void bindSeries(){
        if (productSeries!=null){
            // The designer id is taken from the series' uid, replacing whatever the starter
            // passed, so the fragment gets the owner from server data.
            designerId=productSeries.getUid();
            toolBar.setTitle(productSeries.getName());
            setupViewPager();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. The first ACTION_MOVE finishes the
        // screen, and isFinishing keeps the following move events from calling finish again.
        switch (event.getAction()) {
            //滑动时关闭页面
            case MotionEvent.ACTION_MOVE:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public ToolCommBar getToolBar() {
        return toolBar;
    }

    @Override
    public void onLeftEvent(View v) {
        finish();
    }
    protected ShareHelper shareHelper;

    @Override
    public void onRightEvent(View v, ToolBarType toolBarType) {
        try {
            // Does nothing until a series with share data has loaded.
            if (productSeries!=null&&productSeries.getShare()!=null){
                // The helper is built from the first share data seen and reused afterwards. Any
                // exception from building or showing it is dropped without feedback.
                if (shareHelper==null){
                    Entity_Share share=productSeries.getShare();
                    shareHelper = new ShareHelper(share.getShare_title(),share.getShare_url(),
                            share.getShare_description(),share.getShare_image(), this);
                }
                shareHelper.showShare();
            }
        }catch (Exception e){
        }
    }
}
