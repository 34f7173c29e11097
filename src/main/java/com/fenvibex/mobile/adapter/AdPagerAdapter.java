/*
 * Shows one banner image per ViewPager page, taken from a list of background entries, and turns
 * some pages into links. instantiateItem inflates a page and loads the entry's image URL with
 * Glide. When the entry's status is "1", it wires a tap on the image to openTarget. destroyItem
 * removes the same View object that instantiateItem returned, which isViewFromObject matches by
 * identity. openTarget is static, so other screens can reuse the same routing by type code.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import log.Logger;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.DesignerDetailActivity;
import com.fenvibex.mobile.activity.buyer.DesignerSeriesDetailActivity;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.entity.CategoryImageEntity;
import com.fenvibex.mobile.fragment.designer.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    protected Context context;

    /**
     * The constructor replaces this list with its argument, so it may be null; getCount then
     * reports zero pages.
     */
    private List<CategoryImageEntity.BgType> bgTypes = new ArrayList<>();

    public AdPagerAdapter(List<CategoryImageEntity.BgType> bgTypes, Context context) {
        this.bgTypes = bgTypes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bgTypes != null ? bgTypes.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page View itself is the key object returned by instantiateItem, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, because the page is added to the container explicitly further
        // down.
        View page = LayoutInflater.from(context).inflate(R.layout.fragment_ad_page, null);
        ImageView imageView = (ImageView) page.findViewById(R.id.iv_ad);
        final CategoryImageEntity.BgType bgType = bgTypes.get(position);
        Logger.e("aaaaa", "url==" + bgType.getImage_url());
        Glide.with(context)
                .load(bgType.getImage_url())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(imageView);
        // Only status "1" makes the banner tappable; any other status disables the image so it
        // ignores taps.
        if (bgType.getStatus().equals("1")) {
            imageView.setEnabled(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTarget(context, bgType);
                }

            });
        } else {
            imageView.setEnabled(false);
        }

        // The page has to be both added here and returned, because the pager later passes that
        // same object to destroyItem for removal.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public static void openTarget(Context context, CategoryImageEntity.BgType bgType) {
        if (bgType == null) {
            return;
        }
        // Routes by type code: "1" opens designer detail, "2" an article with its url, title,
        // description, cover and collect flag, "3" a web page, and "4" a series detail. Any other
        // code opens nothing. In each case getActivity() supplies the id or link.
        switch (bgType.getType()) {
            case "1":
                DesignerDetailActivity.start(context, bgType.getActivity());
                break;
            case "2":
                ArticleDetailActivity.startWithParams(context,bgType.getActivity(),bgType.getUrl(),bgType.getTitle(),bgType.getDescription(),bgType.getFront_img_path(),""+bgType.getIs_collect());
                break;
            case "3":
                if (!TextUtils.isEmpty(bgType.getActivity())) {
                    String link = bgType.getActivity();
                    WebViewActivity.startWithUrl(context, !link.startsWith("http") ? "http://" + link : link);
                }
                break;
            case "4":
                DesignerSeriesDetailActivity.startBySeriesId(context,bgType.getActivity(),true);
                break;
        }
    }

}
