/*
 * Hosts the VIP purchase flow in one fragment container. It opens on the payment fragment. When an
 * enabled FlagHolder arrives over EventBus, it switches to the deposit result fragment and posts a
 * TaggedValue with CODE_VIP_PAID for other subscribers. The screen closes on a CodedPayload with
 * code 100003, on back, or on the skip menu item.
 */
package com.fenvibex.mobile.activity.login.buyVip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.DepositResultFragment;
import com.fenvibex.mobile.base.BaseAppCompatActivity;

import listener.ActivityListener;
import refresh.Refreshable;
import model.CodedPayload;
import model.FlagHolder;
import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyVipActivity extends BaseAppCompatActivity implements ActivityListener, Refreshable {

 /**
  * The fragment last placed in mp_fragment_container. Each show method replaces the container's
  * content and overwrites this reference.
  */
 private Fragment currentFragment = null;


 public static void start(Context context) {
     context.startActivity(new Intent(context, BuyVipActivity.class));
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);

     // The layout must provide mp_fragment_container, because both show methods replace its
     // content.
     setContentView(R.layout.activity_deposit_main);
         showPayFragment();
 }


 @Override
 protected boolean isToolbarEnabled() {
     return true;
 }

 @Override
 public boolean onCreateOptionsMenu(Menu menu) {
     return super.onCreateOptionsMenu(menu);
 }



 private void showPayFragment() {
     FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

     currentFragment = new BuyVipPayFragment();
     transaction.replace(R.id.mp_fragment_container, currentFragment);
     transaction.commit();
 }


 /**
  * commitAllowingStateLoss, unlike commit, does not throw when this runs after the activity has
  * saved its state. A change made then is not kept if that saved state is later restored.
  */
 public void showLoginFragment() {
     FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

     currentFragment = new DepositResultFragment();
     transaction.replace(R.id.mp_fragment_container, currentFragment);
     transaction.commitAllowingStateLoss();
 }

 @Subscribe
  public void onEvent(FlagHolder flagHolder) {
     // Null holders and holders that are not enabled are ignored.
     if (flagHolder != null && flagHolder.isEnabled()) {

         showLoginFragment();

         EventBus.getDefault().post(new TaggedValue(TaggedValue.CODE_VIP_PAID));
     }
 }

 @Subscribe
 public void onEvent(CodedPayload payload) {
     if (payload != null) {
         // Only code 100003 closes the screen. Every other code is ignored.
         switch (payload.getCode()) {
             case 100003:
                 finish();
                 break;

             default:
                 break;
         }
     }
 }

 @Override
 public void onBackPressed() {
         finish();
     super.onBackPressed();
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem menuItem) {
     boolean result;

     int id = menuItem.getItemId();
     // The skip item closes the screen and reports the event as handled. Any other item goes to
     // the base class.
     if (id == R.id.action_skip) {
         finish();

         result = true;
     } else {
         result = super.onOptionsItemSelected(menuItem);
     }

     return result;
 }
}
