/*
 * Shows a full-width dialog along the bottom of the screen with one wheel of product series and
 * reports the series under the wheel when confirm is tapped. setProductSeries stores a non-empty
 * list and hands it to fillWheel, which builds the wheel adapter and makes the first series the
 * selection. onChanged then tracks the wheel position into selectedSeries. The confirm handler
 * closes the dialog and calls the listener with that series, while cancel and an outside touch
 * just close it.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.ProductSeriesWheelAdapter;
import com.fenvibex.mobile.base.BaseDialog;
import com.fenvibex.mobile.entity.ProductSeriesEntity;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class ProductSeriesDialog extends BaseDialog implements View.OnClickListener,OnWheelChangedListener {

    private TextView confirmButton,cancelButton;
    private WheelView wheelView;

    private OnProductSeriesSelectedListener listener;
    /**
     * Stays null until fillWheel gets a non-empty list; confirming earlier passes null to the
     * listener.
     */
    private ProductSeriesEntity selectedSeries;
    /**
     * Only setProductSeries assigns this. Calling fillWheel directly changes the wheel but not the
     * list that onChanged indexes.
     */
    private List<ProductSeriesEntity> seriesList;

    @Override
    public void onClick(View view) {
        // Confirm needs a listener. Without one, the tap neither dismisses nor reports.
        if(listener!=null){
            dismiss();
            switch (view.getId()){
                case R.id.tv_confirm:
                    listener.onProductSeriesSelected(selectedSeries);
                    break;
            }
        }
    }

    public ProductSeriesDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public ProductSeriesDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public ProductSeriesDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews(){
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_product_series, null);
        setContentView(dialogView);
        confirmButton = ButterKnife.findById(dialogView, R.id.tv_confirm);
        cancelButton = ButterKnife.findById(dialogView, R.id.tv_cancel);
        wheelView = ButterKnife.findById(dialogView, R.id.wheel_view);
        wheelView.addChangingListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width and bottom gravity make the window a sheet across the lower edge.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);    //添加动画
    }

    public void setProductSeries(List<ProductSeriesEntity> list){
        // Null or empty input is skipped entirely, so the previous wheel contents and selection
        // remain.
        if(list!=null&&list.size()>0){
            this.seriesList = list;
            fillWheel(list);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int pos = wheel.getCurrentItem();
        if (wheel == wheelView) {
            // Positions past the end of seriesList are ignored. For example, with two series, a
            // position of 2 changes nothing.
            if(seriesList!=null&&seriesList.size()>pos){
                selectedSeries = seriesList.get(pos);
            }
        }
    }

    public void fillWheel(List<ProductSeriesEntity> list){
        if(list!=null&&list.size()>0){
            ProductSeriesEntity[] sizes = list.toArray(new ProductSeriesEntity[list.size()]);
            // The first series is selected up front, so an untouched wheel still confirms a value.
            selectedSeries = list.get(0);
            wheelView.setViewAdapter(new ProductSeriesWheelAdapter(getContext(),sizes));
            wheelView.setCurrentItem(0);
            wheelView.setVisibleItems(7);
        }
    }

    public void setOnProductSeriesSelectedListener(OnProductSeriesSelectedListener listener){
        this.listener = listener;
    }

    public interface OnProductSeriesSelectedListener{

        void onProductSeriesSelected(ProductSeriesEntity clorSize);

    }

}
