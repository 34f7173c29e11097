/*
 * Drops a focusable popup listing price entries below an anchor view. The adapter reports taps
 * back through onPriceClick, which forwards the item to the registered listener and closes the
 * popup. clearSelection resets the adapter's marked row. All window setup happens in the
 * constructor, so show, dismiss and toggle only switch visibility.
 */
package com.fenvibex.mobile.popwind;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.ProductConditionDialogAdapter;
import com.fenvibex.mobile.entity.PriceEntity;

import java.util.List;

public class Popwindow_Condition implements ProductConditionDialogAdapter.OnPriceClickListener {

    protected View anchorView;
    protected PopupWindow popupWindow;
    protected View contentView;
    protected LayoutInflater inflater;

    protected List<PriceEntity> prices;
    protected ProductConditionDialogAdapter adapter;

    @Bind(R.id.rv_priceList)
    RecyclerView rv_priceList;

    public interface OnConditionSelectedListener{
        void onConditionSelected(Object object);
    }

    protected OnConditionSelectedListener listener;

    public void setListener(OnConditionSelectedListener listener) {
        this.listener = listener;
    }

    public Popwindow_Condition(Context context, View anchor, List<PriceEntity> prices){
        this.prices = prices;
        this.anchorView = anchor;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_condition, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // An empty background drawable together with focusability lets taps outside the window and
        // the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Must run before the RecyclerView is configured below, since rv_priceList stays null
        // until bound.
        ButterKnife.bind(this, contentView);

        adapter = new ProductConditionDialogAdapter(context, prices);
        adapter.setOnPriceClickListener(this);
        rv_priceList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_priceList.setAdapter(adapter);
    }

    public void show(){
        // The isShowing checks make show and dismiss do nothing when the window is already in the
        // requested state.
        if(popupWindow != null && !popupWindow.isShowing()){
            popupWindow.showAsDropDown(anchorView, 0, 0);
        }
    }

    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public boolean isShowing(){
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public void toggle(){
        if(popupWindow != null){
            if(popupWindow.isShowing()) dismiss();
            else show();
        }
    }

    @Override
    public void onPriceClick(View view, Object item) {
        // The listener receives the adapter's item as a plain Object. The popup is dismissed
        // whether or not a listener is set.
        if(listener != null){
            listener.onConditionSelected(item);
        }
        dismiss();
    }

    public void clearSelection(){
        if(adapter != null) adapter.setSelectedPosition(-1);
    }
}
