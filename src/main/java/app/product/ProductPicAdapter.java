/*
 * Shows product detail pictures in a list, each set to a fixed width taken from sizes, with the
 * height following the picture's aspect ratio. bindItem logs the position and URL and passes the
 * URL to loadImage. loadImage loads through Glide into a custom target and sizes the view only
 * once the drawable is ready. A per-load token in the view's tag drops results meant for an
 * earlier binding of a recycled view.
 */
package app.product;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import log.Logger;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import java.util.List;

public class ProductPicAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Only sizes[0] is read, as the target width in pixels, so the array needs at least one
     * element.
     */
    int[] sizes;

    public ProductPicAdapter(Context context, List<String> data, int[] temp) {
        super(context,data);
        sizes = temp;
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_productpic;
    }

    @Override
    protected void bindItem(int position, int viewType, String data, ItemViewHolder holder) {
        Logger.e("Adapter_ProductPic","postion="+position+"@data="+data);
        loadImage(holder.findImageView(R.id.iv_ProductPic), data);
    }

    /**
     * Scales the image view to the first configured width, keeping the loaded image's aspect ratio.
     */
    private void loadImage(final ImageView imageView, String url){

        // Each call makes a new token; if a recycled view is rebound before its earlier load
        // finishes, the stale callback finds a different token and returns without touching the
        // view.
        final Object loadToken = new Object();
        imageView.setTag(R.id.iv_ProductPic, loadToken);
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (imageView.getTag(R.id.iv_ProductPic) != loadToken) {
                            return;
                        }
                        int resHeight = resource.getIntrinsicHeight();
                        int resWidth = resource.getIntrinsicWidth();
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = sizes[0];
                        // Integer arithmetic scales the height by the picture's ratio; a width of
                        // 1080 with an 800×1200 picture gives 1080*1200/800 = 1620.
                        params.height = sizes[0]*resHeight/resWidth;

                        Logger.e("Adapter_ProductPic","resHeight="+resHeight+"@resWidth="+resWidth+"@imageHeight="+params.height+"@imageWidth="+params.width);

                        // The layout params are applied before the drawable so the view already
                        // has its computed size when the picture appears.
                        imageView.setLayoutParams(params);
                        imageView.setImageDrawable(resource);
                    }
                });
    }

}
