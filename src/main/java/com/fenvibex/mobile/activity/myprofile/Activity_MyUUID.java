/*
 * Shows the username and mobile that the app's current user info holds under its uuid getters, and
 * opens a chat with that account. onCreate copies both values into fields and displays them. The
 * toChat click later builds a chat user from those same fields.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.util.ChatNavigator;
import com.hyphenate.chatui.Entity.UserInfo;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;

public class Activity_MyUUID extends BaseAppCompatActivity implements OnItemClickListener
{
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, Activity_MyUUID.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uuid);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        // Both values are kept in fields because click needs them later. Either one may be null.
        hxUsername = App.getInstance().getUserInfo().getUuid_hx_username();
        mobile = App.getInstance().getUserInfo().getUuid_mobile();
        App.getInstance().getUserInfo().getUuid_nickname();

        tv_Name.setText(hxUsername != null ? hxUsername : "");
        tv_Tel.setText(mobile != null ? mobile : "");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position)
    {
    }

    @OnClick({ R.id.toChat })
    public void click(View view)
    {
        // Only toChat does anything. Any other id falls through to the default branch and is
        // ignored.
        switch (view.getId())
        {
            case R.id.toChat:// 聊天
                // hxUsername serves as both the chat user's id and its chat username. If
                // hxUsername is null, both stay null.
                UserInfo mUserInfo = new UserInfo();
                mUserInfo.setId(hxUsername);
                mUserInfo.setHx_username(hxUsername);
                mUserInfo.setMobile(mobile);
                ChatNavigator.openChat(this, false, mUserInfo);
                break;

            default:
                break;
        }
    }

    /**
     * ButterKnife.bind in onCreate assigns these fields and unbind in onDestroy clears them, so
     * they are null after teardown.
     */
    @Bind(R.id.tv_Name) TextView tv_Name;
    @Bind(R.id.tv_Tel) TextView tv_Tel;
    @Bind(R.id.tv_Address) TextView tv_Address;

    protected String hxUsername;
    protected String mobile;

}
