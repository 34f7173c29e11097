/*
 * Inflates a fixed result layout and, three seconds after its view is created, posts a
 * CodedPayload with code 100003 on the default EventBus so that subscribers to that code can
 * react. The delay is a Handler message with what 101, and handleMessage posts the event for any
 * message it receives, whatever its what.
 */
package com.fenvibex.mobile.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseFragment;
import model.CodedPayload;
import org.greenrobot.eventbus.EventBus;

public class DepositResultFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deposit_result, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delay is in milliseconds, so 3000 is three seconds; it starts again each time the
        // view is recreated.
        handler.sendEmptyMessageDelayed(101, 3000);
    }

    /**
     * Created with the no-argument constructor, so it runs handleMessage on the looper of the
     * thread that builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //延时后发送结果事件
            EventBus.getDefault().post(new CodedPayload(100003));
        }
    };
}
