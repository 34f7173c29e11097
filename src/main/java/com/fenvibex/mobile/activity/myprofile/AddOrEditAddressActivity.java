/*
 * A form screen that creates a new delivery address or edits an existing one. launch puts a type
 * into the intent and, when one is given, the address as well. onCreate reads the type and, for an
 * edit, fills the form from the passed address. Both the region picker and an edit fill the
 * province, city and district fields, and saving requires all three. addOrUpdateAddress checks the
 * inputs, sends them to saveAddress with an id only when editing, and closes the screen on
 * success.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.RegionSelectDialog;
import com.fenvibex.mobile.entity.AddressInfoEntity;
import com.fenvibex.mobile.entity.RegionAreaEntity;
import com.fenvibex.mobile.entity.base.CommonResultEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.PhoneUtils;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;
import rx.functions.Action1;
import error.ErrorHandler;
import rx.Subscription;
import scheduler.Schedulers;

import java.util.Map;

public class AddOrEditAddressActivity extends BaseAppCompatActivity
{
    @Bind(R.id.name_et) public EditText mNameEt;
    @Bind(R.id.phone_num_et) public EditText mPhoneNumEt;
    @Bind(R.id.country_et) public EditText mCountryEt;
    @Bind(R.id.city_tv) public TextView mCityTv;
    @Bind(R.id.address_et) public EditText mAddressEt;
    @Bind(R.id.zip_code_et) public EditText mZipCodeEt;
    @Bind(R.id.default_address_cb) public CheckBox mDefaultCb;
    @Bind(R.id.confirm_tv) public TextView mConfrirmTv;

    /**
     * launch and the readers in onCreate both use these intent extra keys. Changing one side alone
     * breaks the hand-off between them.
     */
    private static String argTypeKey = "arg_type";
    private static String argAddressKey = "arg_address";

    /**
     * These are the values for the type extra. Any other value behaves like an add, because the
     * code only ever tests for TYPE_EDIT.
     */
    public static int TYPE_ADD = 1;
    public static int TYPE_EDIT = 2;

    private int mType = TYPE_ADD;// 1 is to add, 2 is to edit

    private AddressInfoEntity mAddress = null;

    public static void launch(Context context, int type, AddressInfoEntity address)
    {
        Intent intent = new Intent(context, AddOrEditAddressActivity.class);
        intent.putExtra(argTypeKey, type);
        // With a null address no bundle is added, so the address extra is absent and an edit finds
        // nothing to fill.
        if (address != null)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable(argAddressKey, address);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);
        // Must run before the TYPE_EDIT test below, which reads mType.
        readArguments();

        if (mType == TYPE_EDIT)
        {
            // The address is read only in edit mode. In add mode mAddress stays null even if an
            // address was passed.
            mAddress = (AddressInfoEntity) getIntent().getSerializableExtra(argAddressKey);
            fillForm();
        }
    }

    private void readArguments()
    {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // When the type extra is missing, the type falls back to TYPE_ADD.
        mType = bundle.getInt(argTypeKey, TYPE_ADD);
    }

    @Override
    protected void onDestroy()
    {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void fillForm()
    {
        if (mAddress != null)
        {
            mNameEt.setText(mAddress.getConsignee_name());
            mPhoneNumEt.setText(mAddress.getMobile());
            mAddressEt.setText(mAddress.getAddress());
            mZipCodeEt.setText(mAddress.getZipcode());
            // Only the exact string "1" checks the box. "0" or any other value leaves it
            // unchecked.
            mDefaultCb.setChecked(mAddress.getIs_default().equals("1"));

            // The three region entities are rebuilt from the stored ids and names, so an edit can
            // be saved without opening the picker again.
            province = new RegionAreaEntity();
            province.setRegion_id(mAddress.getProvince());
            province.setRegion_name(mAddress.getProvince_text());

            city = new RegionAreaEntity();
            city.setRegion_id(mAddress.getCity());
            city.setRegion_name(mAddress.getCity_text());

            district = new RegionAreaEntity();
            district.setRegion_id(mAddress.getCounty());
            district.setRegion_name(mAddress.getCounty_text());

            // For example, region names A, B and C are shown as "A B C".
            mCityTv.setText(province.getRegion_name() + " " + city.getRegion_name() + " " + district.getRegion_name());
        }
    }

    @OnClick(R.id.confirm_tv) protected void addOrUpdateAddress()
    {
        // Each required field that is empty ends the save quietly, with no message shown.
        String receiver_name = mNameEt.getText().toString();
        if (TextUtils.isEmpty(receiver_name)) return;

        String phone_num = mPhoneNumEt.getText().toString();
        if (TextUtils.isEmpty(phone_num)) return;

        String address = mAddressEt.getText().toString();
        if (TextUtils.isEmpty(address)) return;

        String zip_code = mZipCodeEt.getText().toString();
        if (TextUtils.isEmpty(zip_code)) return;

        // Also returns quietly until the region picker or the edited address has set a province, a
        // city and a district.
        if (province == null || city == null || district == null) return;

        // A bad phone format is the only check that shows a toast.
        if (!PhoneUtils.isMobileNumber(phone_num))
        {
            showToast(getString(R.string.please_input_correct_phone_num));
            return;
        }

        // The default flag goes to the server as "1" or "0", the same values fillForm reads back.
        String isDefault = mDefaultCb.isChecked() ? "1" : "0";

        String message = null;
        String tag = null;
        String id = null;
        String uid = UserPrefs.getUserUid();

        // id stays null for an add. It also stays null for an edit whose address extra was
        // missing.
        if (mType == TYPE_EDIT && mAddress != null)
        {
            id = mAddress.getId();
        }

        // The arguments are positional: id, uid, name, the three region ids, street address, zip
        // code, phone, a null, and then the default flag. Keep this order in step with
        // buildAddressSaveParams.
        Map<String, String> params = RequestParams.buildAddressSaveParams(message, tag, this, id, uid, receiver_name, province.getRegion_id(),
                                                                          city.getRegion_id(), district.getRegion_id(), address, zip_code,
                                                                          phone_num, null, isDefault);

        Subscription subscription = ApiService2.saveAddress(params).compose(Schedulers.applySchedulers()).subscribe(new Action1<SingleResultResponse<CommonResultEntity>>()
        {
            @Override
            public void call(SingleResultResponse<CommonResultEntity> response)
            {
                dismissLoading();
                // The success toast depends on the mode, then finish returns to the previous
                // screen. A failure keeps the form open and shows the server's message.
                if (response.success())
                {
                    if (mType == TYPE_EDIT)
                    {
                        showToast(getString(R.string.modify_success));
                    }
                    else
                    {
                        showToast(getString(R.string.add_success));
                    }
                    finish();
                }
                else
                {
                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                dismissLoading();
                ErrorHandler.handle(AddOrEditAddressActivity.this, throwable);
            }
        });

        showLoading();
        addSubscription(subscription);
    }

    /**
     * The chosen regions. Each is null until the picker or fillForm sets it.
     */
    private RegionAreaEntity province;
    private RegionAreaEntity city;
    private RegionAreaEntity district;

    @OnClick(R.id.city_tv) public void selectCity()
    {
        RegionSelectDialog dialog = new RegionSelectDialog();
        dialog.setOnRegionSelectedListener(new RegionSelectDialog.OnRegionSelectedListener()
        {
            @Override
            public void onRegionSelected(Map<String, RegionAreaEntity> regionAreaMap)
            {
                // The picker's map is keyed "province", "city" and "district". City and district
                // are null after an empty list; they are left out here, and saving refuses them.
                province = regionAreaMap.get("province");
                city = regionAreaMap.get("city");
                district = regionAreaMap.get("district");

                // A missing city or district is left out of the label. For example, a province P
                // with no city or district shows as "P".
                mCityTv.setText(province.getRegion_name() + (city == null ? "" : " " + city.getRegion_name())
                        + (district == null ? "" : " " + district.getRegion_name()));
            }
        });
        // The tag string identifies this dialog in the fragment manager.
        dialog.show(getSupportFragmentManager(), "SelectRegionDialogFragment");
    }
}
