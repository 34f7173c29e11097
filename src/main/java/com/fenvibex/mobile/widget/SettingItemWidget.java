/*
 * Shows one settings row: a title, a subtitle that can be edited in place, an optional explanation
 * line, a right arrow and a bottom separator, all taken from an inflated layout and styled from
 * XML attributes. The subtitle lives in two views behind a ViewSwitcher, a read-only TextView and
 * an EditText, and the setters write both. Row clicks pass through onClick, which either switches
 * to the EditText for in-place editing or hands the click to the listener set through
 * setOnClickListener. Losing focus copies the edited text back and shows the read-only view again.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.util.InputMethodUtil;

/**
 * <h1>设置类型的相关View</h1>
 */
public class SettingItemWidget extends LinearLayout implements View.OnClickListener {

    private EditText etSubTitle;
    private TextView tvSubTitle;
    private TextView title;
    private TextView tvExplain;
    /**
     * Arbitrary value a caller can attach to the row and read back; nothing in this class reads
     * it.
     */
    private Object subTitleObj;

    private ImageView rightArrow;
    private View line;

    private ViewSwitcher switcher;

    private View.OnClickListener listener;

    public SettingItemWidget(Context context) {
        super(context);
        init(context, null);
    }

    public SettingItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SettingItemWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated without a parent and added at the end of init with MATCH_PARENT in both
        // directions, so the layout root's own params are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_setting_item, null);
        etSubTitle = (EditText) view.findViewById(R.id.et_subtitle);
        tvSubTitle = (TextView) view.findViewById(R.id.tv_subtitle);
        tvExplain = (TextView) view.findViewById(R.id.explain);
        title = (TextView) view.findViewById(R.id.title);

        rightArrow = (ImageView) view.findViewById(R.id.right_arrow);

        line = view.findViewById(R.id.bottom_separate_line);

        switcher = (ViewSwitcher) view.findViewById(R.id.switcher);

        if (attrs != null) {
            // Values are read by position in the SettingItemWidget styleable, so indexes 0 to 10
            // must follow that attribute order; a resource id of -1 marks an absent attribute,
            // which the setters below skip.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemWidget);
            int titleResId = a.getResourceId(0, -1);
            int subTitleResId = a.getResourceId(1, -1);
            // Any value other than 0 or 1 falls through to left alignment, applied to both
            // subtitle views.
            int gravity = a.getInteger(6, 0);//0:右对齐，1:居中
            int subTitleColor = a.getColor(2, 0);
            float subTitleSize = a.getDimension(3, 0);
            int titleColor = a.getColor(5, 0);
            float titleSize = a.getDimension(4, 0);
            boolean showRightArrow = a.getBoolean(7, true);
            boolean showBottomLine = a.getBoolean(8, true);
            boolean editClickable = a.getBoolean(10, true);
            boolean showExplainTv = a.getBoolean(9, false);
            a.recycle();

            setTitle(titleResId);
            setSubTitle(subTitleResId);
            if (gravity == 0) {
                etSubTitle.setGravity(Gravity.RIGHT);
                tvSubTitle.setGravity(Gravity.RIGHT);
            } else if (gravity == 1) {
                etSubTitle.setGravity(Gravity.CENTER);
                tvSubTitle.setGravity(Gravity.CENTER);
            } else {
                etSubTitle.setGravity(Gravity.LEFT);
                tvSubTitle.setGravity(Gravity.LEFT);
            }
            // A color or size of 0 means the attribute was not set, so the layout's own styling
            // stays; sizes are already in pixels.
            if (subTitleColor != 0) {
                etSubTitle.setTextColor(subTitleColor);
                tvSubTitle.setTextColor(subTitleColor);
            }
            if (subTitleSize != 0) {
                etSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
                tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
            }
            if (titleColor != 0) {
                title.setTextColor(titleColor);
            }
            if (titleSize != 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            // The arrow is hidden as INVISIBLE, not GONE; onClick tests for exactly INVISIBLE to
            // allow in-place editing, so a GONE arrow never enters edit mode.
            rightArrow.setVisibility(showRightArrow ? VISIBLE : INVISIBLE);
            line.setVisibility(showBottomLine ? VISIBLE : View.GONE);
            tvExplain.setVisibility(showExplainTv ? VISIBLE : View.GONE);

            etSubTitle.setClickable(editClickable);

            // Registered only when attributes are given, so a row built from code alone never
            // switches back from the EditText on focus loss.
            etSubTitle.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        //EditText失去焦点
                        tvSubTitle.setText(etSubTitle.getText());
                        switcher.setDisplayedChild(0);
                    }
                }
            });
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Routes clicks to onClick even before any caller listener exists.
        super.setOnClickListener(this);
    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        super.setOnClickListener(this);
    }

    public void setTitle(int resID) {
        if (title != null && resID > 0) {
            title.setText(resID);
        }
    }

    /**
     * Reads the EditText, which the setters keep in step with the TextView, and trims it: " abc "
     * becomes "abc".
     */
    public String getSubTitle() {
        return etSubTitle.getText().toString().trim();
    }

    public void setSubTitle(int resID) {
        // Ids of 0 or below, including the -1 default from init, leave both views unchanged.
        if (resID > 0) {
            etSubTitle.setText(resID);
            tvSubTitle.setText(resID);
        }
    }

    public void setTitle(String title) {
        if (this.title != null && title != null) {
            this.title.setText(title);
        }
    }

    public void setSubTitle(String subtitle) {
        if (subtitle != null) {
            tvSubTitle.setText(subtitle);
            etSubTitle.setText(subtitle);
        }
    }


    public void setRightArrowVisiable(int visiable) {
        if (rightArrow != null) {
            rightArrow.setVisibility(visiable);
        }
    }

    public void setRightArrow(int resID) {
        if (rightArrow != null) {
            rightArrow.setImageResource(resID);
        }
    }

    public Object getSubTitleObj() {
        return subTitleObj;
    }

    public void setSubTitleObj(Object subTitleObj) {
        this.subTitleObj = subTitleObj;
    }

    public void setExplainTv(String explain) {
        if (explain != null) {
            tvExplain.setText(explain);
        }
    }

    public void setExplainVisible(boolean isExplain) {
        tvExplain.setVisibility(isExplain ? VISIBLE : View.GONE);
    }

    public void setEditClick(boolean isClick) {
        etSubTitle.setClickable(isClick);
    }

    @Override
    public void onClick(View v) {
        // Edit mode needs both an INVISIBLE arrow and a clickable EditText; otherwise the click
        // goes to the caller's listener, if one is set.
        if (rightArrow.getVisibility() == INVISIBLE && etSubTitle.isClickable()) {
            // Shows the EditText child, puts the cursor after the last character (after the fifth
            // for "Hello"), focuses it and opens the soft keyboard.
            switcher.setDisplayedChild(1);
            etSubTitle.setSelection(etSubTitle.getText().toString().length());
            etSubTitle.requestFocus();//显示光标

            InputMethodUtil.showInput(getContext(), etSubTitle);
        } else {
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    /**
     * 底部线设置
     *
     * @param flag
     */
    public void setLineVisible(boolean flag) {
        line.setVisibility(flag ? VISIBLE : GONE);
    }
}
