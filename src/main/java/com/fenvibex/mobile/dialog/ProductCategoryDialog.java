/*
 * Bottom sheet with three linked wheels for choosing a product category down to its third level.
 * setCategories fills wheel 1 through showLevel1, which cascades: each level shows the children of
 * the first entry above it, with index 0 preselected at every level. Scrolling a wheel calls
 * onChanged, which stores that wheel's entry and refills every wheel below it from the new entry's
 * children. On confirm, the three selections are packed into a SparseArray for the
 * CategorySelectListener. Cancel only closes the sheet.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.ProductCategoryAdapter;
import com.fenvibex.mobile.base.BaseDialog;
import com.fenvibex.mobile.entity.ProductCategoryEntity;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 选择商品分类
 */
public class ProductCategoryDialog extends BaseDialog implements View.OnClickListener, OnWheelChangedListener {

    private TextView tvConfirm;
    private TextView tvCancel;
    private WheelView wheelCategory1;
    private WheelView wheelCategory2;
    private WheelView wheelCategory3;

    private CategorySelectListener listener;


    /**
     * The lists currently shown on each wheel. onChanged indexes into them, so they must match the
     * adapters given to the wheels.
     */
    private List<ProductCategoryEntity> level1;
    private List<ProductCategoryEntity> level2;
    private List<ProductCategoryEntity> level3;

    /**
     * The entry under each wheel. When a wheel above changes, each lower selection is reset to its
     * list's first item, or to null if that level is empty.
     */
    private ProductCategoryEntity selected1;
    private ProductCategoryEntity selected2;
    private ProductCategoryEntity selected3;

    /**
     * The array holds keys 0, 1 and 2 for the three levels; any value may be null when the current
     * branch has no entries at that level.
     */
    public interface CategorySelectListener {
        void onCategorySelected(SparseArray<ProductCategoryEntity> selected);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, confirm does nothing and the sheet stays open. With one, the sheet
        // closes before any callback runs.
        if (listener != null) {
            dismiss();
            switch (v.getId()) {
                case R.id.tv_confirm:
                    // If any level is empty in the chosen branch, its selection is null and the
                    // sheet closes without calling the listener. As a result, the callback only
                    // ever receives three non-null entries.
                    if (selected1 == null || selected2 == null || selected3 == null) {
                        break;
                    }
                    SparseArray<ProductCategoryEntity> category = new SparseArray<>(3);
                    category.put(0, selected1);
                    category.put(1, selected2);
                    category.put(2, selected3);
                    listener.onCategorySelected(category);
                    break;
            }
        }
    }

    public ProductCategoryDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public ProductCategoryDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public ProductCategoryDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_product_category, null);
        setContentView(view);

        tvConfirm = (TextView) ButterKnife.findById(view, R.id.tv_confirm);
        tvCancel = (TextView) ButterKnife.findById(view, R.id.tv_cancel);
        wheelCategory1 = (WheelView) ButterKnife.findById(view, R.id.wheel_view_1);
        // All three wheels share this dialog as their changing listener; onChanged tells them
        // apart by reference.
        wheelCategory1.addChangingListener(this);
        wheelCategory2 = (WheelView) ButterKnife.findById(view, R.id.wheel_view_2);
        wheelCategory2.addChangingListener(this);
        wheelCategory3 = (WheelView) ButterKnife.findById(view, R.id.wheel_view_3);
        wheelCategory3.addChangingListener(this);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);


        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
    }


    public void setCategories(List<ProductCategoryEntity> categories) {
        // A null or empty list leaves all wheels as they were.
        if (categories != null && categories.size() > 0) {
            showLevel1(categories);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Example: moving wheel 1 to index 2 picks level1.get(2) and refills wheel 2 with its
        // children at index 0. That in turn refills wheel 3 with the first child's children.
        // Moving wheel 3 only updates selected3.
        int currentIndex = wheel.getCurrentItem();
        if (wheel == wheelCategory1) {
            // The size check ignores an index beyond the stored list instead of throwing.
            if (level1 != null && level1.size() > currentIndex) {
                selected1 = level1.get(currentIndex);
                showLevel2(selected1.getChild());
            }
        } else if (wheel == wheelCategory2) {
            if (level2 != null && level2.size() > currentIndex) {
                selected2 = level2.get(currentIndex);
                showLevel3(selected2.getChild());
            }
        } else if (wheel == wheelCategory3) {
            if (level3 != null && level3.size() > currentIndex) {
                selected3 = level3.get(currentIndex);
            }
        }
    }

    public void showLevel1(List<ProductCategoryEntity> list) {
        if (list != null && list.size() > 0) {
            ProductCategoryEntity[] categories = list.toArray(new ProductCategoryEntity[list.size()]);
            level1 = list;
            selected1 = level1.get(0);
            wheelCategory1.setViewAdapter(new ProductCategoryAdapter(getContext(), categories));
            wheelCategory1.setCurrentItem(0);
            // Seven rows are visible; every wheel uses the same count.
            wheelCategory1.setVisibleItems(7);

            // A null first entry leaves wheels 2 and 3, and their selections, untouched.
            if (list.get(0) != null) {
                showLevel2(list.get(0).getChild());
            }
        }
    }

    /**
     * A null or empty child list empties wheel 2 and wheel 3 and clears their selections.
     */
    public void showLevel2(List<ProductCategoryEntity> list) {
        if (list != null && list.size() > 0) {
            ProductCategoryEntity[] categories = list.toArray(new ProductCategoryEntity[list.size()]);
            level2 = list;
            selected2 = level2.get(0);
            wheelCategory2.setViewAdapter(new ProductCategoryAdapter(getContext(), categories));
            wheelCategory2.setCurrentItem(0);
            wheelCategory2.setVisibleItems(7);

            // A null first child leaves wheel 3 and selected3 as they were.
            if (list.get(0) != null) {
                showLevel3(list.get(0).getChild());
            }
        } else {
            level2 = null;
            selected2 = null;
            // Giving the wheel a zero-length adapter clears its old rows.
            wheelCategory2.setViewAdapter(new ProductCategoryAdapter(getContext(), new ProductCategoryEntity[0]));
            // Clearing level 2 must also clear level 3, because the old third-level list belongs
            // to a branch that is no longer shown.
            showLevel3(null);
        }
    }

    /**
     * Same rule for level 3: without children, wheel 3 is emptied and selected3 cleared.
     */
    public void showLevel3(List<ProductCategoryEntity> list) {
        if (list != null && list.size() > 0) {
            ProductCategoryEntity[] categories = list.toArray(new ProductCategoryEntity[list.size()]);
            level3 = list;
            selected3 = level3.get(0);
            wheelCategory3.setViewAdapter(new ProductCategoryAdapter(getContext(), categories));
            wheelCategory3.setCurrentItem(0);
            wheelCategory3.setVisibleItems(7);
        } else {
            level3 = null;
            selected3 = null;
            wheelCategory3.setViewAdapter(new ProductCategoryAdapter(getContext(), new ProductCategoryEntity[0]));
        }
    }

    /**
     * Replaces any earlier listener. Until a listener is set, confirm is inert.
     */
    public void setOnCategorySelectListener(CategorySelectListener listener) {
        this.listener = listener;
    }
}
