/*
 * Supplies the pages of a ViewPager, one per URL in the list. Each page inflates a layout that
 * holds a PhotoView, loads that URL's image into it through the Glide loader, and attaches the
 * page to the pager's container. A tap on a photo is passed to the single TapListener set through
 * setTapListener, and is ignored while none is set. The page view itself is the key object the
 * pager keeps, which is how isViewFromObject and destroyItem match pages.
 */
package imagepreview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.util.glide.GlideImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览页适配器
 */
public class ImagePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    protected List<String> urls;
    protected Context context;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view is the key object that the pager later passes to destroyItem and
        // isViewFromObject.
        return createPage(container, position);
    }

    public ImagePagerAdapter(List<String> urls, Context context){
        this.urls = urls;
        this.context=context;
    }

    @Override
    public int getCount() {
         // A null list counts as zero pages, so the pager shows nothing instead of failing.
         return urls == null ? 0 : urls.size();
    }

    /**
     * 获得并初始化item
     * @param container
     * @param position
     * @return
     */
    public View createPage(ViewGroup container, int position) {
        //加载的布局文件
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.popwindow_pager_photoview, null);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.photoView);
        //加载的当前图片
        GlideImageLoader.loadPhoto(context,urls.get(position),imageView);
        // The adapter listens to its own photos, and onPhotoTap relays each tap to tapListener.
        imageView.setOnPhotoTapListener(this);
        // The page must be added to the container here, because the pager expects instantiateItem
        // to attach the view it returns.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because createPage returns the same View instance that it
        // added to the container.
        return view == object;
    }

    /**
     * 用户单击图片时，将被点击的view回传给监听器
     * @param view1
     * @param v
     * @param v1
     */
    @Override
    public void onPhotoTap(View view1, float v, float v1) {
        // The tap coordinates are dropped and only the tapped view is passed on.
        if(tapListener != null)
            //点击查看大图的单事件触发监听 执行 view的代表
            tapListener.onTap(view1);
    }

    public void onOutsidePhotoTap() {
    }

    /**
     * This stays null until setTapListener is called.
     */
    protected TapListener tapListener;

    /**
     *单事件点击的回调接口
     * @param l
     */
    public void setTapListener(TapListener l){
        this.tapListener = l;
    }


    public interface TapListener{
        //单事件
        void onTap(View view);
    }
}
