/*
 * Shows the notice page title on the same fragment_buyer_notice layout that NoticeFragment uses,
 * without a chat list, banner, listener or network request; view setup is all it does.
 */
package com.fenvibex.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.util.StatusBarUtil;

public class NoticeNoHXFragment extends BaseFragment {
    @Bind(R.id.common_title_tv)
    TextView tvTitle;
    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_buyer_notice, container, false);
        ButterKnife.bind(this, v);
        tvTitle.setText(R.string.notice_);
        // User type 1 keeps the window as is; any other type on KitKat or later gets
        // FLAG_TRANSLUCENT_STATUS and status bar padding on linSteepBar, matching NoticeFragment.
        if(UserPrefs.getUserType() != 1){
            if (StatusBarUtil.isKitKatOrLater()) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                StatusBarUtil.applyStatusBarPadding(linSteepBar, getContext());
            }
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
