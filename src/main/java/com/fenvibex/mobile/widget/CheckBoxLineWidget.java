/*
 * Adds rows inflated from a layout holding four check boxes, one row for every four items of a
 * list, and wires one shared check-change listener to the four boxes of every row. Each setData
 * call appends rows to those already present and then re-applies the listener. The listener and
 * the data can therefore be set in either order.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductCategoryEntity;

import java.util.List;

/**
 * @classname :CheckBoxLineWidget
 * @use : 四个一行的check 布局
 */
public class CheckBoxLineWidget extends LinearLayout  {
    public CheckBoxLineWidget(Context context) {
        super(context);
    }

    public CheckBoxLineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxLineWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * The listener is attached to the check boxes of every row present, and setData attaches it to
     * the rows it adds, so it may be set before the data.
     */
    private CompoundButton.OnCheckedChangeListener checkedListner;
    /**
     * Every child is expected to be a row that holds all four check box ids, because each lookup
     * result is used with no null check.
     */
    public void setOnCheckListener(CompoundButton.OnCheckedChangeListener checkedListner){
        this.checkedListner = checkedListner;
        if(checkedListner != null){
            for (int i = 0; i < getChildCount(); i++){
                View row = getChildAt(i);
                ((CheckBox) row.findViewById(R.id.check_box_1)).setOnCheckedChangeListener(checkedListner);
                ((CheckBox) row.findViewById(R.id.check_box_2)).setOnCheckedChangeListener(checkedListner);
                ((CheckBox) row.findViewById(R.id.check_box_3)).setOnCheckedChangeListener(checkedListner);
                ((CheckBox) row.findViewById(R.id.check_box_4)).setOnCheckedChangeListener(checkedListner);
            }
        }
    }
    /**
     * These hold the boxes of the row inflated last; each pass of the setData loop overwrites
     * them.
     */
    private CheckBox cb4;
    private CheckBox cb3;
    private CheckBox cb2;
    private CheckBox cb1;

    public void setData(Context contexts,List<Object> selectlist){
        if (contexts == null){
            return;
        }
        // Null or empty data adds no rows and leaves the listener wiring untouched.
        if (selectlist == null || selectlist.size() <= 0){
            return;
        }
        // 每行4个 输出(list.size+3)/4行
        for (int j = 0 ; j < (selectlist.size() + 3)/4 ; j++){
            View view = inflate(contexts,R.layout.layout_check_box_line, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            //第一行之后的行加边距
            if (j > 0){
                params.setMargins(5,5,5,5);
            }
            view.setLayoutParams(params);
            cb1 = (CheckBox) view.findViewById(R.id.check_box_1);
            cb2 = (CheckBox) view.findViewById(R.id.check_box_2);
            cb3 = (CheckBox) view.findViewById(R.id.check_box_3);
            cb4 = (CheckBox) view.findViewById(R.id.check_box_4);
            addView(view);
        }
        // Runs after all rows are added so the new rows' boxes get the listener too. A null
        // listener leaves them with no listener attached.
        setOnCheckListener(checkedListner);

        invalidate();
    }

    /**
     * Returns the category name for a ProductCategoryEntity, and an empty string for any other
     * object, including null.
     */
    private String getObjectTitle(Object o){
        if (o instanceof ProductCategoryEntity){
            return ((ProductCategoryEntity)o).getName();
        }
        return "";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
