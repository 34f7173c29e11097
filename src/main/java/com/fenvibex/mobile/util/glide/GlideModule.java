/*
 * Glide options module that puts the disk cache in app-internal cache storage and registers no
 * extra components.
 */
package com.fenvibex.mobile.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.request.target.ViewTarget;

import com.fenvibex.mobile.R;

public class GlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 这里设置磁盘内部缓存，也可设置磁盘外部缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
        // Glide then keeps its request under this tag id, which leaves each view's plain setTag
        // free for app code.
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
