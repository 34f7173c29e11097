/*
 * Hosts the deposit flow in one fragment container, with a pay step using DepositPayFragment and a
 * form step using DepositResultFragment. The starting step, type, member type and login parameter
 * come from the intent. A FlagHolder event with its flag enabled switches to the form step. The
 * skip menu action can send the user straight to the designer home, storing the login parameter
 * passed in.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.designer.DesignerMainActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.util.UserPrefs;

import listener.ActivityListener;
import refresh.Refreshable;

import model.FlagHolder;

import org.greenrobot.eventbus.Subscribe;

public class DepositActivity extends BaseAppCompatActivity implements ActivityListener, Refreshable
{
    private Fragment currentFragment = null;
    //标识当前显示的注册步骤
    private int step = 0;
    private int type = 0;
    private boolean skip = false;
    private String memberType = "0";
    private String loginPara;

    public static final int STEP_PAY = 1;
    public static final int STEP_FORM = 2;

    public static void startWithLoginPara(Context context, int step, int type, boolean skip, String loginPara) {
        Intent i = new Intent(context, DepositActivity.class);

        i.putExtra("step", step);
        i.putExtra("type", type);
        i.putExtra("skip", skip);
        i.putExtra("loginPara",loginPara);

        context.startActivity(i);
    }

    /**
     * Stores the member type under the key "menberType", the same spelling onCreate reads, so the
     * two must change together.
     */
    public static void startWithMemberType(Context context, int step,  int type,String memberType, boolean skip) {
        Intent i = new Intent(context, DepositActivity.class);

        i.putExtra("step", step);
        i.putExtra("type", type);
        i.putExtra("skip", skip);
        i.putExtra("menberType",memberType);

        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_main);

        //设置actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Defaults are step 1 (the pay step), type 0 and skip false, and a missing or empty member
        // type becomes "0". Only STEP_FORM opens the form; every other step value opens the pay
        // fragment.
        step = getIntent().getIntExtra("step", 1);
        type = getIntent().getIntExtra("type", 0);
        skip = getIntent().getBooleanExtra("skip", false);
        memberType = getIntent().getStringExtra("menberType");
        loginPara = getIntent().getStringExtra("loginPara");

        if(TextUtils.isEmpty(memberType)){
            memberType = "0";
        }
        if (step == STEP_FORM) {
            showFormFragment();
        } else {
            showPayFragment();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void showPayFragment() {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        currentFragment = new DepositPayFragment();
        Bundle args = new Bundle();
        // Arguments are passed as strings, so the type is concatenated into text; for example, 3
        // becomes "3".
        args.putString("type", "" + type);
        args.putString("menberType", memberType);
        ((DepositPayFragment)currentFragment).setArguments(args);
        fm.replace(R.id.mp_fragment_container, currentFragment);
        fm.commit();
    }

    public void showFormFragment() {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        step = STEP_FORM;
        currentFragment = new DepositResultFragment();
        fm.replace(R.id.mp_fragment_container, currentFragment);
        // commitAllowingStateLoss lets the switch go through even when the activity's state has
        // already been saved.
        fm.commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(FlagHolder flag) {
        // Null or disabled flags are ignored, which leaves the current fragment showing.
        if (flag == null || !flag.isEnabled()) {
            return;
        }
        showFormFragment();
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_skip) {
            // When step is not 101, the deposit is marked skipped, a non-empty loginPara from the
            // intent is saved, and the designer home opens. When step is 101, the screen just
            // closes. step is only ever changed elsewhere to STEP_FORM, so the value 101 can come
            // only from the start intent.
            if(step != 101) {
                //跳转到首页
                UserPrefs.skipDesignerDeposit();
                if(!TextUtils.isEmpty(loginPara)) {
                    UserPrefs.setLoginPara(loginPara);
                }
                DesignerMainActivity.start(DepositActivity.this);

                finish();
            }else{
                //退出当前页，不支付
                finish();
            }
            return true;
        }else if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
