/*
 * Shows a full-width dialog along the bottom of the screen with one wheel of color and size
 * entries, and reports the entry chosen when confirm is tapped. setColorSizes keeps the list and
 * fills the wheel, which preselects the first entry. Each later wheel change replaces
 * selectedColorSize with the entry at the wheel's current position. Confirm dismisses the dialog
 * and passes that entry to the registered listener, while cancel and a touch outside only dismiss
 * it.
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
import com.fenvibex.mobile.adapter.ColorSizeAdapter;
import com.fenvibex.mobile.base.BaseDialog;
import com.fenvibex.mobile.entity.ColorSizeEntity;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class ColorSizeDialog extends BaseDialog implements View.OnClickListener,OnWheelChangedListener {

    private TextView confirmButton,cancelButton;
    private WheelView wheelView;

    private OnColorSizeSelectedListener listener;
    /**
     * Null until fillWheel runs with a non-empty list, so a confirm before that hands null to the
     * listener.
     */
    private ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity selectedColorSize;
    /**
     * Set only through setColorSizes. A list passed straight to fillWheel fills the wheel but
     * leaves this unchanged, so onChanged then reads positions from the older list, or from none.
     */
    private List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> colorSizes;

    @Override
    public void onClick(View view) {
        // With no listener set, a confirm tap does nothing, not even dismiss. Cancel has its own
        // handler and closes the dialog regardless.
        if(listener!=null){
            dismiss();
            switch (view.getId()){
                case R.id.tv_confirm:
                    listener.onColorSizeSelected(selectedColorSize);
                    break;
            }
        }
    }

    public ColorSizeDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public ColorSizeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public ColorSizeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews(){
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_product_color, null);
        setContentView(dialogView);
        confirmButton = ButterKnife.findById(dialogView, R.id.tv_confirm);
        cancelButton = ButterKnife.findById(dialogView, R.id.tv_cancel);
        wheelView = ButterKnife.findById(dialogView, R.id.wheel_view);
        // Every scroll of the wheel reaches onChanged, which keeps selectedColorSize in step with
        // the visible row.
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
        // Sizes the window to the display width. Together with bottom gravity, this lays the
        // dialog as a sheet along the screen's lower edge.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);    //添加动画
    }

    public void setColorSizes(List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> list){
        // A null or empty list is ignored, leaving the wheel and the earlier selection as they
        // were.
        if(list!=null&&list.size()>0){
            this.colorSizes = list;
            fillWheel(list);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int pos = wheel.getCurrentItem();
        if (wheel == wheelView) {
            // Guards the index. With three entries, any position of 3 or more leaves the selection
            // unchanged.
            if(colorSizes!=null&&colorSizes.size()>pos){
                selectedColorSize = colorSizes.get(pos);
            }
        }
    }

    public void fillWheel(List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> list){
        if(list!=null&&list.size()>0){
            ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity[] sizes = list.toArray(new ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity[list.size()]);
            // Preselects the first entry, so confirming without scrolling returns it even if the
            // wheel never reports a change.
            selectedColorSize = list.get(0);
            wheelView.setViewAdapter(new ColorSizeAdapter(getContext(),sizes));
            wheelView.setCurrentItem(0);
            // Seven rows of the wheel are shown at once, whatever the list length.
            wheelView.setVisibleItems(7);
        }
    }

    public void setOnColorSizeSelectedListener(OnColorSizeSelectedListener listener){
        this.listener = listener;
    }

    public interface OnColorSizeSelectedListener{

        void onColorSizeSelected(ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity clorSize);

    }

}
