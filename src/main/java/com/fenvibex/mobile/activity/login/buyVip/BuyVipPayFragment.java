/*
 * Shows the VIP plans that can be bought and starts payment for the chosen one. Once the view
 * exists it requests the plan list, fills the list view and preselects the first plan, and a tap
 * on a row moves the selection. Tapping either payment option ("alipay" or "wxpay") creates an
 * order for the selected plan, as long as the terms box is ticked. It then hands the returned pay
 * info to PayManager. Both requests show the host activity's loading indicator, hide it in both
 * result handlers and are added to the activity's subscriptions.
 */
package com.fenvibex.mobile.activity.login.buyVip;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.adapter.VipAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.VipEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.payment.PayManager;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyListView;
import com.fenvibex.mobile.widget.toolBar.OnToolBarListener;
import com.fenvibex.mobile.widget.toolBar.ToolBarType;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;

import api.RequestParams;
import scheduler.Schedulers;
import error.ErrorHandler;
import rx.Subscription;
import rx.functions.Action1;
import dial.DialUtil;

import java.util.List;
import java.util.Map;

/**
 * 购买VIP 界面
 */
public class BuyVipPayFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnToolBarListener {

    @Bind(R.id.tv_deposit_term)
    TextView tvDepositTerm;  // Vip规则
    @Bind(R.id.cb_deposit_term)
    CheckBox cbDepositTerm;  // Vip规则选中标记
    @Bind(R.id.tv_alipay)
    CheckedTextView tvAlipay;   // 支付宝选框
    @Bind(R.id.tv_wechat_pay)
    CheckedTextView tvWeChatPay; // 微信支付选框
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.mlv_VipList)
    MyListView mlv_VipList;  // Vip 列表
    @Bind(R.id.toolBar)
    ToolCommBar toolBar;

    /**
     * Null until the plan list loads. It is then set to the first plan and changed by onItemClick,
     * and it goes into the order request as the plan ID.
     */
    protected String selectedVipId;  // vip id
    protected String selectedVipMoney; // vip 售价

    /**
     * Null until a non-null plan list arrives. pay checks it, so tapping a payment option does
     * nothing before then.
     */
    protected VipAdapter vipAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_buyvip_pay, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // loadVipList and pay cast getActivity() to BaseAppCompatActivity, so the host must be
        // one.
        loadVipList();
        mlv_VipList.setOnItemClickListener(this);
        toolBar.setOnToolBarListener(this);
    }

    @Override
    public void onDestroyView() {
        // Runs the generated binder's unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_deposit_term)
    public void onDepositTermClicked(View view) {
        WebViewActivity.startWithType(getActivity(), 0);
    }

    @OnClick(R.id.tv_alipay)
    public void onAliPayClicked(View view) {
        pay("alipay");
    }

    @OnClick(R.id.tv_wechat_pay)
    public void onWeChatPayClicked(View view) {
        pay("wxpay");
    }

    @OnClick({R.id.tv_phone})
    public void onVIPSelectClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_phone:
                // The number dialled is whatever text tv_phone currently shows. The switch only
                // matches tv_phone, the one view bound to this handler.
                DialUtil.dial(context, tv_phone.getText().toString(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Returns at once while there is no adapter or it holds zero plans. With the terms box
     * unticked it only shows deposit_terms_hint. Otherwise it orders selectedVipId with the stored
     * uid and the given payType.
     */
    public void pay(String payType) {
        if (vipAdapter == null || vipAdapter.getCount() == 0){
            return;
        }

        if (!cbDepositTerm.isChecked()) {
            ((BaseAppCompatActivity) getActivity()).showToast(R.string.deposit_terms_hint);
        } else {
            Map<String, String> params = RequestParams.buildOrderJoinParams(
                    null, null, getBaseActivity(),
                    "5", UserPrefs.getUserUid(), payType, null, null, null, null, null, null, selectedVipId);

            // On success the whole OrderPayInfoEntity goes to a new PayManager. On rejection the
            // server's errmsg is shown as a toast.
            Subscription subscription = BaseAppCompatActivity.apiService.createSubOrder(params)
                    .compose(Schedulers.io())
                    .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                        @Override
                        public void call(SingleResultResponse<OrderPayInfoEntity> response) {
                            ((BaseAppCompatActivity)getActivity()).hideLoading();

                            if (response.success()) {
                                new PayManager((BaseAppCompatActivity) getActivity()).pay(response.getResults());
                            } else {
                                ((BaseAppCompatActivity)getActivity()).showToast(response.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ((BaseAppCompatActivity)getActivity()).hideLoading();

                            ErrorHandler.handle(getActivity(), throwable);
                        }
                    });

            ((BaseAppCompatActivity)getActivity()).showLoading();
            ((BaseAppCompatActivity)getActivity()).addSubscription(subscription);
        }
    }

    /**
     * Sends only the basic parameters. A successful list goes to showVipList, and a rejection
     * shows the server's errmsg.
     */
    private void loadVipList() {
        Map<String, String> params = RequestParams.buildBasicParams(null, null, getBaseActivity());

        Subscription subscription = BaseAppCompatActivity.apiService.getMemberInfo(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<ListResultResponse<VipEntity>>() {
                    @Override
                    public void call(ListResultResponse<VipEntity> response) {
                        ((BaseAppCompatActivity) getActivity()).hideLoading();

                        if (response.success()) {
                            showVipList(response.getResults());
                        } else {
                            ((BaseAppCompatActivity) getActivity()).showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((BaseAppCompatActivity) getActivity()).hideLoading();
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                });

        ((BaseAppCompatActivity) getActivity()).showLoading();
        ((BaseAppCompatActivity) getActivity()).addSubscription(subscription);
    }

    /**
     * A null list leaves vipAdapter null, which keeps pay disabled. An empty list installs an
     * adapter with zero items, which also blocks pay, and leaves the selection unset. Otherwise
     * the first plan is preselected, so paying works without a tap: for plans [A, B],
     * selectedVipId stays A's ID until B is tapped.
     */
    private void showVipList(List<VipEntity> data) {
        if (data != null) {
            vipAdapter = new VipAdapter(getContext(), data);
            mlv_VipList.setAdapter(vipAdapter);

            if (!data.isEmpty()) {
                selectedVipId = data.get(0).getId();
                selectedVipMoney = data.get(0).getMoney();
            }
        }
    }

    private void setDrawableRight(TextView view, int resId) {
        // A resId of -1 clears every compound drawable on the view.
        if (resId == -1) {
            view.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(resId);
            // setCompoundDrawables uses the bounds already on the drawable, unlike the
            // WithIntrinsicBounds variant. The bounds are therefore set here to the drawable's
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (vipAdapter != null) {
            // The adapter marks the tapped row, and the selected ID and price follow that row. The
            // position is used directly as the adapter index.
            vipAdapter.setSelectedPosition(position);

            VipEntity data = vipAdapter.getItem(position);
            selectedVipId = data.getId();
            selectedVipMoney = data.getMoney();
        }
    }

    @Override
    public void onLeftEvent(View v) {
        // The toolbar's left button closes the host activity.
        getBaseActivity().finish();
    }

    @Override
    public void onRightEvent(View v, ToolBarType type) {

    }
}
