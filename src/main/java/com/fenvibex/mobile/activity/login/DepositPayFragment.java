/*
 * Shows the membership deposit screen. On view creation it reads the deposit type and current
 * member level from the arguments, fetches the joinable VIP tiers, and fills up to three tier rows
 * whose tags carry each tier's id. Tapping a tier stores that id in vipId, and tapping a payment
 * method creates a sub-order with that id and hands the returned pay info to PayManager. A member
 * who already holds a tier sees that tier fixed and the rows disabled. Each network call shows the
 * activity's loading indicator, observes results on Schedulers.defaultScheduler(), dismisses the
 * indicator in both callbacks and registers its subscription via addSubscription.
 */
package com.fenvibex.mobile.activity.login;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.DepositEntity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.VipEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.payment.PayManager;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import dial.DialUtil;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Subscription;

import rx.functions.Action1;

import java.util.List;
import java.util.Map;

public class DepositPayFragment extends BaseFragment {

    @Bind(R.id.tv_deposit_term)
    TextView            tvDepositTerm;    //会员服务条款
    @Bind(R.id.cb_deposit_term)
    CheckBox            cbDepositTerm;    //是否勾选服务条款
    @Bind(R.id.tv_alipay)
    CheckedTextView     tvAlipay;         //支付宝支付
    @Bind(R.id.tv_wechat_pay)
    CheckedTextView     tvWeChatPay;      //微信支付
    @Bind(R.id.tv_baseVIP)
    CheckedTextView     tvBaseVIP;        //贵宾会员
    @Bind(R.id.tv_advancedVIP)
    CheckedTextView     tvAdvancedVIP;    //贵宾会员
    @Bind(R.id.tv_platinumVIP)
    CheckedTextView     tvPlatinumVIP;    //贵宾会员
    @Bind(R.id.tv_baseVIPInfo)
    TextView            baseVIPInfo;    //贵宾会员
    @Bind(R.id.tv_advancedVIPInfo)
    TextView            advancedVIPInfo;    //贵宾会员
    @Bind(R.id.tv_platinumVIPInfo)
    TextView            platinumVIPInfo;    //贵宾会员
    @Bind(R.id.tv_phone)
    TextView            tv_phone;

    @Bind(R.id.lin_isVip)
    LinearLayout lin_isVip;
    @Bind(R.id.lin_noVip)
    LinearLayout lin_noVip;

    @Bind(R.id.lin_vip1)
    LinearLayout linVip1;
    @Bind(R.id.lin_vip2)
    LinearLayout linVip2;
    @Bind(R.id.lin_vip3)
    LinearLayout linVip3;

    /**
     * depositType is overwritten from the "type" argument in onViewCreated and is sent only by
     * loadDeposit. Any memberType other than "0" switches the layout to the lin_isVip branch.
     */
    private String depositType = "0";
    protected String memberType = "0";

    /**
     * Tier id sent with the order. It is set from the first tier when the list loads and from a
     * row's tag on each tap. pay does nothing while it is empty.
     */
    private String vipId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate without attaching to the container. The bind call that follows must run before
        // onViewCreated, which reads the @Bind fields.
        View contentView = inflater.inflate(R.layout.fragment_deposit_pay, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present: "type" is read with no default, while "menberType"
        // (spelled as the key stands) falls back to "0".
        depositType = getArguments().getString("type");
        memberType = getArguments().getString("menberType", "0");
        // The list request starts before the checked state is set below. If its response arrives
        // after the switch, showVipList sees the checked tier and takes that tier's id.
        loadVipList();
        if (!memberType.equals("0")) {
            lin_isVip.setVisibility(View.VISIBLE);
            lin_noVip.setVisibility(View.GONE);
            // Example: memberType "2" checks only the advanced row. An unrecognised value checks
            // none, so all three rows lose their right drawable below.
            switch (memberType) {
                case "1":
                    tvBaseVIP.setChecked(true);
                    tvAdvancedVIP.setChecked(false);
                    tvPlatinumVIP.setChecked(false);
                    break;
                case "2":
                    tvBaseVIP.setChecked(false);
                    tvAdvancedVIP.setChecked(true);
                    tvPlatinumVIP.setChecked(false);
                    break;
                case "3":
                    tvBaseVIP.setChecked(false);
                    tvAdvancedVIP.setChecked(false);
                    tvPlatinumVIP.setChecked(true);
                    break;
                default:
                    break;
            }
            // Unchecked tiers have their compound drawables cleared through setRightDrawable(-1).
            // Only the checked row keeps whatever drawable the layout gave it.
            if (!tvBaseVIP.isChecked()) {
                setRightDrawable(tvBaseVIP, -1);
            }
            if (!tvAdvancedVIP.isChecked()) {
                setRightDrawable(tvAdvancedVIP, -1);
            }
            if (!tvPlatinumVIP.isChecked()) {
                setRightDrawable(tvPlatinumVIP, -1);
            }
            // Disabling the rows stops taps from changing a current member's tier.
            tvBaseVIP.setEnabled(false);
            tvAdvancedVIP.setEnabled(false);
            tvPlatinumVIP.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears every @Bind field set in onCreateView, before the superclass tears the view down.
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
        // The loads end with the fragment, so the activity's loading they showed ends too.
        ((BaseAppCompatActivity) getActivity()).hideLoading();
    }

    @OnClick(R.id.tv_deposit_term)
    public void onDepositTermClicked(View view) {
        WebViewActivity.startWithType(getActivity(), 0);
    }

    @OnClick(R.id.tv_alipay)
    public void onAliPayClicked(View view) {
        // The string passed here becomes the payment value of the order request; the WeChat
        // handler passes "wxpay" the same way.
        pay("alipay");
    }

    @OnClick(R.id.tv_wechat_pay)
    public void onWeChatPayClicked(View view) {
        pay("wxpay");
    }

    @OnClick({R.id.tv_baseVIP, R.id.tv_advancedVIP, R.id.tv_platinumVIP, R.id.tv_phone})
    public void onVIPSelectClicked(View view) {
        // A tier tap checks only that row and takes the row's tag as vipId, so the three rows
        // behave as a single choice.
        switch (view.getId()) {
            case R.id.tv_baseVIP:
                tvBaseVIP.setChecked(true);
                tvAdvancedVIP.setChecked(false);
                tvPlatinumVIP.setChecked(false);
                Object tag = tvBaseVIP.getTag();
                // The tag is set only once showVipList has filled the row. Before that, vipId
                // keeps its previous value.
                if (tag != null && tag instanceof String) {
                    vipId = (String) tag;
                }

                break;
            case R.id.tv_advancedVIP:
                tvBaseVIP.setChecked(false);
                tvAdvancedVIP.setChecked(true);
                tvPlatinumVIP.setChecked(false);
                Object tagAdv = tvAdvancedVIP.getTag();
                if (tagAdv != null && tagAdv instanceof String) {
                    vipId = (String) tagAdv;
                }
                break;
            case R.id.tv_platinumVIP:
                tvBaseVIP.setChecked(false);
                tvAdvancedVIP.setChecked(false);
                tvPlatinumVIP.setChecked(true);
                Object tagPlatinum = tvPlatinumVIP.getTag();
                if (tagPlatinum != null && tagPlatinum instanceof String) {
                    vipId = (String) tagPlatinum;
                }
                break;
            case R.id.tv_phone:
                // Dials the text the phone view currently shows, using the activity held by
                // BaseFragment.
                DialUtil.dial(activity, this.tv_phone.getText().toString(), true);

                break;
        }

    }

    /**
     * 支付
     */
    public void pay(String payment) {
        // The terms checkbox must be ticked first. Otherwise a hint toast is shown and no request
        // is made.
        if (!cbDepositTerm.isChecked()) {
            ((BaseAppCompatActivity) getActivity()).showToast(R.string.deposit_terms_hint);
            return;
        }
        // With no tier id yet (the list has not loaded, or it was empty), pay returns without any
        // message.
        if (TextUtils.isEmpty(vipId)) {
            return;
        }

        // Only the context, user uid, payment method and vipId are filled in. Every other order
        // parameter is null or an empty string.
        Map<String, String> map =
                RequestParams.buildOrderCreateParams(null, null, getAppContext(),
                        "",
                        UserPrefs.getUserUid(), payment, null, null, null, null, null,
                        null, null, null, vipId);

        // Loading is shown only after subscribe returns, and both callbacks dismiss it before
        // acting on the result.
        Subscription subscription =
                BaseAppCompatActivity.apiService.createSubOrder(map)
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                            @Override
                            public void call(SingleResultResponse<OrderPayInfoEntity> response) {
                                ((BaseAppCompatActivity) getActivity()).dismissLoading();
                                // On success, the pay info is handed to a new PayManager built on
                                // the host activity. A failed response shows its errmsg as a
                                // toast.
                                if (response.success()) {
                                    new PayManager((BaseAppCompatActivity) getActivity())
                                            .pay(response.getResults());
                                } else {
                                    ((BaseAppCompatActivity) getActivity())
                                            .showToast(response.getErrmsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                ((BaseAppCompatActivity) getActivity()).dismissLoading();
                                // Errors raised by the request are passed to ErrorHandler along
                                // with the activity.
                                ErrorHandler.handle(getActivity(), e);
                            }
                        });

        ((BaseAppCompatActivity) getActivity()).showLoading();
        // Each request's subscription is handed to addSubscription, here and in both loaders.
        addSubscription(subscription);
    }

    /**
     * 加载VIP
     */
    private void loadDeposit() {
        // Sends depositType as the auth type. The single returned money amount is written into all
        // three tier labels, each through its own format string.
        Map<String, String> map =
                RequestParams.buildAuthTypeParams(null, null, getAppContext(), depositType);
        Subscription subscription =
                BaseAppCompatActivity.apiService.getDeposit(map)
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(new Action1<SingleResultResponse<DepositEntity>>() {
                            @Override
                            public void call(SingleResultResponse<DepositEntity> response) {
                                ((BaseAppCompatActivity) getActivity()).dismissLoading();
                                if (response.success()) {
                                    tvBaseVIP.setText(
                                            getString(
                                                    R.string.VIP_2,
                                                    response.getResults().getMoney()
                                            )
                                    );
                                    tvAdvancedVIP.setText(
                                            getString(
                                                    R.string.VIP_3,
                                                    response.getResults().getMoney()
                                            )
                                    );
                                    tvPlatinumVIP.setText(
                                            getString(
                                                    R.string.VIP_4,
                                                    response.getResults().getMoney()
                                            )
                                    );
                                } else {
                                    ((BaseAppCompatActivity) getActivity())
                                            .showToast(response.getErrmsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                ((BaseAppCompatActivity) getActivity()).dismissLoading();
                                ErrorHandler.handle(getActivity(), e);
                            }
                        });

        ((BaseAppCompatActivity) getActivity()).showLoading();
        addSubscription(subscription);
    }

    /**
     * Fetches the tier list using basic parameters only. A successful response is passed to
     * showVipList, which fills the rows.
     */
    private void loadVipList() {
        Map<String, String> map =
                RequestParams.buildBasicParams(null, null, getAppContext());
        Subscription subscription =
                BaseAppCompatActivity.apiService.getMemberJoinList(map)
                        .observeOn(Schedulers.defaultScheduler())
                        .subscribe(new Action1<ListResultResponse<VipEntity>>() {
                            @Override
                            public void call(ListResultResponse<VipEntity> response) {
                                ((BaseAppCompatActivity) getActivity()).dismissLoading();
                                if (response.success()) {
                                    showVipList(response.getResults());
                                } else {
                                    ((BaseAppCompatActivity) getActivity())
                                            .showToast(response.getErrmsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                ((BaseAppCompatActivity) getActivity()).dismissLoading();
                                ErrorHandler.handle(getActivity(), e);
                            }
                        });
        ((BaseAppCompatActivity) getActivity()).showLoading();
        addSubscription(subscription);
    }

    private void showVipList(List<VipEntity> vipList) {

        // A null list, or one with more than three tiers, leaves the rows as the layout had them
        // and vipId unchanged.
        if (vipList == null) {
            return;
        }
        if (vipList.size() > 3) {
            return;
        }
        // VIP_Info is formatted with each tier's member name and then its money, in that order.
        String money = activity.getString(R.string.VIP_Info);

        // Row i is filled from list element i, and each missing element hides its row. Example: a
        // list of two tiers fills the base and advanced rows and hides linVip3.
        if (vipList != null && vipList.size() >= 1) {
            String string = String.format(money, vipList.get(0).getMember_name(),
                    vipList.get(0).getMoney());
            tvBaseVIP.setText(string);

            baseVIPInfo.setText(vipList.get(0).getContent());
            tvBaseVIP.setTag(vipList.get(0).getId());
            // The first tier's id becomes the default vipId, so pay works without a tap. The later
            // rows override it only if they are already checked, which happens through memberType.
            vipId = vipList.get(0).getId();
        } else {
            linVip1.setVisibility(View.GONE);
        }
        if (vipList != null && vipList.size() >= 2) {
            String string = String.format(money, vipList.get(1).getMember_name(),
                    vipList.get(1).getMoney());
            tvAdvancedVIP.setText(string);
            advancedVIPInfo.setText(vipList.get(1).getContent());
            tvAdvancedVIP.setTag(vipList.get(1).getId());
            if (tvAdvancedVIP.isChecked()) {
                vipId = vipList.get(1).getId();
            }
        } else {
            linVip2.setVisibility(View.GONE);
        }
        if (vipList != null && vipList.size() == 3) {
            String string = String.format(money, vipList.get(2).getMember_name(),
                    vipList.get(2).getMoney());
            tvPlatinumVIP.setText(string);
            platinumVIPInfo.setText(vipList.get(2).getContent());
            tvPlatinumVIP.setTag(vipList.get(2).getId());
            if (tvPlatinumVIP.isChecked()) {
                vipId = vipList.get(2).getId();
            }
        } else {
            linVip3.setVisibility(View.GONE);
        }

    }

    /**
     * 给TextView 设置右侧图片  PS:系统不提供动态修改图片大小方法，
     * 不过我们可以在后台修改图片大小然后再加载进去，或者在程序中动态设置大小，这里就采用后种方式
     *
     * @param imgResId 图片资源id
     */
    private void setRightDrawable(TextView textView, int imgResId) {
        // -1 clears all four compound drawables, not just the right one.
        if (imgResId == -1) {
            textView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(imgResId);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
