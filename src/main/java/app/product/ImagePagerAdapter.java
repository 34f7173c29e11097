/*
 * Supplies pager pages by inflating one image view per URL when the pager asks and removing it
 * when the pager discards it. The inflated root view is both the page and its key object, so
 * isViewFromObject compares them by identity.
 */
package app.product;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<String> images = new ArrayList<>();
    protected Context context;

    public ImagePagerAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images!=null?images.size():0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and then added by hand below, so the layout's root layout
        // attributes are not applied.
        View iv = LayoutInflater.from(context).inflate(R.layout.adapter_image_vp, null);
        RatioImageView imageView = (RatioImageView) iv.findViewById(R.id.iv_ad);
        Glide.with(context).load(images.get(position))
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop().override(2000, 2000).into(imageView);

        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it undoes the earlier
        // addView.
        container.removeView((View) object);
    }
}
