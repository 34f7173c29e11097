/*
 * Draws a five-star rating shown through each star's selected state. The constructors inflate the
 * star layout into this view and let Butter Knife fill the five ImageView fields; setStar then
 * selects the first N stars. Taps change the rating only after setClickable(true) has attached the
 * shared listener.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

/**
 * <h1>星号布局</h1>
 */
public class StarLayout extends LinearLayout {
    private boolean clickable;
    /**
     * Current rating, normally 0 to 5; setStar stores any value as given.
     */
    private int star;

    @Bind(R.id.iv_star_1)
    ImageView ivStar1;
    @Bind(R.id.iv_star_2)
    ImageView ivStar2;
    @Bind(R.id.iv_star_3)
    ImageView ivStar3;
    @Bind(R.id.iv_star_4)
    ImageView ivStar4;
    @Bind(R.id.iv_star_5)
    ImageView ivStar5;

    public StarLayout(Context context) {
        super(context);
        init();
    }

    public StarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_star_layout, this);
        // Must follow the inflate call, since binding looks up the star ids inside the views just
        // added.
        ButterKnife.bind(this);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the stars' clickable flags change; the layout's own flag is not passed to the
        // superclass. Passing false keeps any attached listener but makes the stars non-clickable.
        this.clickable = clickable;
        bindClickListener();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListener() {
        if (clickable) {
            ivStar1.setOnClickListener(clickListener);
            ivStar2.setOnClickListener(clickListener);
            ivStar3.setOnClickListener(clickListener);
            ivStar4.setOnClickListener(clickListener);
            ivStar5.setOnClickListener(clickListener);
        }
        ivStar1.setClickable(clickable);
        ivStar2.setClickable(clickable);
        ivStar3.setClickable(clickable);
        ivStar4.setClickable(clickable);
        ivStar5.setClickable(clickable);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int star = 0;
            switch (v.getId()) {
                case R.id.iv_star_1:
                    star = 1;
                    break;
                case R.id.iv_star_2:
                    star = 2;
                    break;
                case R.id.iv_star_3:
                    star = 3;
                    break;
                case R.id.iv_star_4:
                    star = 4;
                    break;
                case R.id.iv_star_5:
                    star = 5;
                    break;
            }
            // Tapping the star equal to the current rating lowers it by one, otherwise the rating
            // becomes the tapped position: with a rating of 3, tapping star 3 gives 2 and tapping
            // star 4 gives 4.
            setStar(v.isSelected() && StarLayout.this.star == star ? star - 1 : star);
        }
    };

    public void setStar(int star) {
        this.star = star;
        // Star k is selected when the rating exceeds k - 1, so 0 clears all stars and any value
        // above 5 selects all five.
        ivStar1.setSelected(star > 0);
        ivStar2.setSelected(star > 1);
        ivStar3.setSelected(star > 2);
        ivStar4.setSelected(star > 3);
        ivStar5.setSelected(star > 4);
    }

    public int getStar() {
        return star;
    }

    /**
     * 设置星形image
     *
     * @param star
     */
    public void setStarIcon(int star) {
        ivStar1.setImageResource(star);
        ivStar2.setImageResource(star);
        ivStar3.setImageResource(star);
        ivStar4.setImageResource(star);
        ivStar5.setImageResource(star);
    }

    /**
     * 设置padding
     *
     * @param leftMargin
     */
    public void setStarPadding(int leftMargin) {
        // The first star is skipped, so the margin only spaces stars apart and adds nothing before
        // the row.
        setStarLayoutParams(ivStar2, leftMargin);
        setStarLayoutParams(ivStar3, leftMargin);
        setStarLayoutParams(ivStar4, leftMargin);
        setStarLayoutParams(ivStar5, leftMargin);
    }

    private void setStarLayoutParams(ImageView view, int leftMargin) {
        // The cast expects LinearLayout params, so each star's parent must be a LinearLayout.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.leftMargin = leftMargin;
        view.setLayoutParams(params);
    }
}
