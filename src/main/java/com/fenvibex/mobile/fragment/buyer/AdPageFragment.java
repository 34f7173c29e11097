/*
 * Displays one advertisement image whose address arrives through the fragment arguments.
 * newInstance stores the address and onCreate reads it back. onCreateView then binds the view,
 * starts the image load and attaches any click listener that was set beforehand.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;

public class AdPageFragment extends BaseFragment {

    @Bind(R.id.iv_ad)
    ImageView ivAd;

    private String imageUrl;

    public static AdPageFragment newInstance(String imageUrl) {
        AdPageFragment fragment = new AdPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments().getString("imageUrl");
    }

    /**
     * Only applied in onCreateView, so setClickListener must be called before the view is created
     * for the image to react to taps.
     */
    private View.OnClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad_page, container, false);
        ButterKnife.bind(this, view);
        showAd();
        if (clickListener != null) {
            ivAd.setOnClickListener(clickListener);
            // The listener can read the ad's address back from this tag on the clicked view.
            ivAd.setTag(R.string.tag_obj, imageUrl);
        }
        return view;
    }

    public void showAd() {
        // A null or empty address skips loading, leaving the image as the layout defines it.
        if (!TextUtils.isEmpty(imageUrl))
            loadImage(imageUrl);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void loadImage(String url) {
        // The large placeholder shows while loading and also stays if the load fails; centerCrop
        // fills the view and trims any overflow.
        Glide.with(getActivity()).load(url).placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large).centerCrop()
                .into(ivAd);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
