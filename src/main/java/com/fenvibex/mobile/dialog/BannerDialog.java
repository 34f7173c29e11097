/*
 * Shows one banner image in a dialog that closes on a touch outside, on the close view, or on a
 * tap on the image, which first opens the target described by the stored background type. Picasso
 * loads the image asynchronously, and dismiss cancels that request so a late result is not
 * delivered into the view of a closed dialog.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.AdPagerAdapter;
import com.fenvibex.mobile.base.BaseDialog;
import com.fenvibex.mobile.entity.CategoryImageEntity;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class BannerDialog extends BaseDialog implements View.OnClickListener {

    protected Context context;
    protected ImageView bannerView;

    protected View closeView;

    protected CategoryImageEntity.BgType bgType;

    public BannerDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(View.inflate(context, R.layout.layout_dialog_banner, null));
        bannerView = (ImageView) findViewById(R.id.img_banner);
        closeView = findViewById(R.id.closeBanner);

        bannerView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
    }

    public void setBgType(CategoryImageEntity.BgType bgType) {
        this.bgType = bgType;
    }

    /**
     * A null or empty URL loads nothing and leaves the image view as the layout set it; otherwise
     * the NO_CACHE policy skips the disk cache, so each call fetches the image again.
     */
    public void loadBanner(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url)
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .config(Bitmap.Config.ARGB_8888)
                    .into(bannerView);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click ends in dismiss; only the banner image also opens the target, while the
        // close view falls through to dismiss alone.
        switch (v.getId()) {
            case R.id.img_banner:
                openBgType(bgType);
                break;

        }
        dismiss();
    }

    /**
     * 如果是显示着的话，就隐藏
     */
    public void hideIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        Picasso.with(getContext()).cancelRequest(bannerView);
        super.dismiss();
    }

    private void openBgType(CategoryImageEntity.BgType type) {
        AdPagerAdapter.openTarget(context, type);
    }
}
