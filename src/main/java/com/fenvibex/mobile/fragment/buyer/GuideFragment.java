/*
 * Shows one full-screen guide page whose image resource ID comes in through newInstance. Only the
 * bg_guide_3 page shows the enter button. Views are bound in onCreateView and released in
 * onDestroyView. Tapping enter records that the first run is done, opens the splash screen and
 * closes the host activity.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SplashActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.util.UserPrefs;

import pl.droidsonroids.gif.GifImageView;

/**
 * 引导页
 */
public class GuideFragment extends BaseFragment {
    @Bind(R.id.iv_guide)
    GifImageView ivGuide;
    @Bind(R.id.tv_enter)
    TextView tvEnter;

    private int imageResId;//图片资源id

    /**
     * 创建实例
     * @param imageResId 图片资源id
     */
    public static GuideFragment newInstance(int imageResId) {
        // The ID travels in the arguments bundle so it is still there when the framework
        // re-creates the fragment. onCreate reads it back under the same "imageResId" key, so the
        // fragment must be built through newInstance.
        GuideFragment f = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("imageResId", imageResId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageResId = getArguments().getInt("imageResId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);

        ButterKnife.bind(this, view);

        setGuideImage(imageResId);
        // GONE rather than INVISIBLE, so the button takes up no space on the earlier pages.
        tvEnter.setVisibility(imageResId == R.drawable.bg_guide_3 ? View.VISIBLE : View.GONE);

        return view;
    }

    //设置引导页面
    private void setGuideImage(int imageResId) {
        ivGuide.setImageResource(imageResId);
    }

    @OnClick(R.id.tv_enter)
    public void clickEnter() {
        // The first-run flag is saved before the splash screen starts and the host activity
        // finishes.
        UserPrefs.setFirstRunDone(getContext());
        SplashActivity.start2(activity);
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
