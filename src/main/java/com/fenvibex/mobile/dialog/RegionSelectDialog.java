/*
 * Lets the user pick a province, city and district from three linked wheels inside a
 * bottom-anchored dialog fragment, loading each level from the server's city-list call.
 * setupAdapters starts with a province load. Each result fills its wheel, and its first entry, or
 * a later wheel move, posts a Handler message that loads the children of that entry, so a province
 * load cascades into city and then district loads. levelLoads keeps one subscription per level,
 * and each new load cancels older ones at its level and below. Confirm hands the three current
 * selections to the listener in a map keyed by the public constants.
 */
package com.fenvibex.mobile.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import api.RequestParams;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.RegionAreaAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.RegionAreaEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;

import scheduler.Schedulers;
import error.ErrorHandler;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import rx.Subscription;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class RegionSelectDialog extends DialogFragment implements View.OnClickListener,OnWheelChangedListener {

    private WheelView provinceWheel,cityWheel,districtWheel;
    private TextView confirmButton,cancelButton;
    private OnRegionSelectedListener listener;

    /**
     * Entries behind each wheel, indexed by wheel position. Each array stays null until its
     * level's first non-empty response.
     */
    private RegionAreaEntity[] provinces;
    private RegionAreaEntity[] cities;
    private RegionAreaEntity[] districts;

    /**
     * Keys of the map that onRegionSelected receives.
     */
    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";
    public static final String DISTRICT_KEY = "district";

    /**
     * These values index levelType and levelLoads. A parent level plus one is the Handler message
     * code that loads its children, so code 1 loads cities and code 2 loads districts.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;

    private RegionAreaEntity selectedProvince;
    private RegionAreaEntity selectedCity;
    private RegionAreaEntity selectedDistrict;

    /** The load in flight for each level, by level type. */
    private Subscription[] levelLoads = new Subscription[3];

    /**
     * Bound to the looper of the thread that creates the fragment. Posting through it starts the
     * child load after the current wheel callback or response handler returns.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            // A message without a parent entry is dropped.
            if(obj!=null){
                RegionAreaEntity parent = (RegionAreaEntity)obj;
                switch (msg.what){
                    case LEVEL_PROVINCE+1:
                        // The level strings "2" and "3" are sent as given, together with the
                        // parent's region id.
                        loadRegions(parent.getRegion_id(),"2",LEVEL_CITY);
                        break;
                    case LEVEL_CITY+1:
                        loadRegions(parent.getRegion_id(),"3",LEVEL_DISTRICT);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

    public RegionSelectDialog setOnRegionSelectedListener(OnRegionSelectedListener l) {
        listener = l;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, on the Holo light dialog theme; onStart then adjusts the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dims the activity behind to 0.6, spans the full width and lets the height follow the
        // content. The transparent background leaves only the layout's own drawing visible.
        params.dimAmount = 0.6f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindListeners();
        setupAdapters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_region, container, false);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the lower edge, centered horizontally.
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);//此处可以设置dialog显示的位置
        window.setAttributes(params);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LEVEL_CITY and LEVEL_DISTRICT equal 1 and 2, the codes that request city and district
        // loads, so these removals keep a queued load from starting after destroy.
        handler.removeMessages(LEVEL_PROVINCE);
        handler.removeMessages(LEVEL_CITY);
        handler.removeMessages(LEVEL_DISTRICT);
        // Loads still in flight end here, with the loading indicator they showed.
        boolean loading = false;
        for (Subscription load : levelLoads) {
            if (load != null && !load.isUnsubscribed()) {
                load.unsubscribe();
                loading = true;
            }
        }
        // However many loads were cancelled, the indicator is hidden once. For example, a cascade
        // cut off during its district step cancels one load and makes one hideLoading call.
        if (loading && getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).hideLoading();
        }
    }

    private void initViews(View dialogView){
        provinceWheel = (WheelView)dialogView.findViewById(R.id.id_province);
        cityWheel = (WheelView)dialogView.findViewById(R.id.id_city);
        districtWheel = (WheelView)dialogView.findViewById(R.id.id_district);
        confirmButton = (TextView)dialogView.findViewById(R.id.tv_confirm);
        cancelButton = (TextView)dialogView.findViewById(R.id.tv_cancel);
    }

    private void bindListeners(){
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void setupAdapters(){
        // One placeholder entry per wheel until a response replaces that wheel's adapter.
        String[] data = new String[]{"无"};
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),data));
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),data));
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),data));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        // Province request with id "1" and level "1". Its reply starts the city step, and then the
        // district step, for the first province.
        loadRegions("1","1",LEVEL_PROVINCE);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province move reloads cities, whose reply reloads districts, while a city move reloads
        // districts only. Each new load cancels older loads below it.
        int pos = wheel.getCurrentItem();
        if(wheel == provinceWheel){
            selectedProvince = provinces[pos];
            Message msg = handler.obtainMessage(LEVEL_PROVINCE+1,selectedProvince);
            handler.sendMessage(msg);
        }else if(wheel == cityWheel){
            selectedCity = cities[pos];
            Message msg = handler.obtainMessage(LEVEL_CITY+1,selectedCity);
            handler.sendMessage(msg);
        }else{
            selectedDistrict = districts[pos];
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Map values can be null if a level has not loaded yet, or for city and district
                // after an empty list. The listener runs before the dialog is dismissed.
                if(listener!=null) {
                    Map<String, RegionAreaEntity> regions = new HashMap<String, RegionAreaEntity>();
                    regions.put(PROVINCE_KEY,selectedProvince);
                    regions.put(CITY_KEY,selectedCity);
                    regions.put(DISTRICT_KEY,selectedDistrict);
                    listener.onRegionSelected(regions);
                }
                dismiss();
                break;
        }
    }

    private void loadRegions(String id,String level,final int levelType){
        FragmentActivity activity = getActivity();
        // Loads run only under a BaseAppCompatActivity host. Under any other activity nothing is
        // requested, and the wheels keep their placeholder.
        if(activity instanceof BaseAppCompatActivity){
            final BaseAppCompatActivity baseActivity = (BaseAppCompatActivity)activity;
            Map<String,String> params = RequestParams.buildRegionParams(null,null,getActivity(),id,level);
            Subscription subscription = BaseAppCompatActivity.apiService.getCityList(params).compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<ListResultResponse<RegionAreaEntity>>() {
                        @Override
                        public void call(ListResultResponse<RegionAreaEntity> response) {
                            // hideLoading is called only after the district level loads, on an
                            // empty list, on failure, or when the dialog is destroyed. So one
                            // loading indicator covers the whole province-city-district cascade.
                            if(response.success()){
                                List<RegionAreaEntity> areas = response.getResults();
                                if(areas!=null&&areas.size()>0){
                                    // The array is sized to the list, so toArray fills it and
                                    // returns that same array.
                                    RegionAreaEntity[] rs = new RegionAreaEntity[areas.size()];
                                    switch (levelType){
                                        case RegionSelectDialog.LEVEL_PROVINCE:
                                            provinces = areas.toArray(rs);
                                            provinceWheel.setViewAdapter(new RegionAreaAdapter(getActivity(),provinces));
                                            // The message is queued, so the city load it triggers
                                            // runs after selectedProvince is set below.
                                            Message msg = handler.obtainMessage(LEVEL_PROVINCE+1,areas.get(0));
                                            handler.sendMessage(msg);
                                            selectedProvince = areas.get(0);
                                            break;
                                        case RegionSelectDialog.LEVEL_CITY:
                                            cities = areas.toArray(rs);
                                            cityWheel.setViewAdapter(new RegionAreaAdapter(getActivity(), cities));
                                            // Resetting to row 0 keeps the wheel position matched
                                            // to selectedCity after each reload.
                                            cityWheel.setCurrentItem(0);
                                            Message msg1 = handler.obtainMessage(LEVEL_CITY+1,areas.get(0));
                                            handler.sendMessage(msg1);
                                            selectedCity = areas.get(0);
                                            break;
                                        case RegionSelectDialog.LEVEL_DISTRICT:
                                            districts = areas.toArray(rs);
                                            districtWheel.setViewAdapter(new RegionAreaAdapter(getActivity(),districts));
                                            districtWheel.setCurrentItem(0);
                                            selectedDistrict = areas.get(0);
                                            baseActivity.hideLoading();
                                            break;
                                    }
                                }else {
                                    // An empty list clears the levels it controls. Empty cities
                                    // blank both the city and district wheels and null both
                                    // selections, empty districts clear only the district, and an
                                    // empty province list changes nothing but the indicator.
                                    baseActivity.hideLoading();
                                    if(levelType==LEVEL_CITY){
                                        cityWheel.setViewAdapter(new RegionAreaAdapter(getActivity(),new RegionAreaEntity[]{}));
                                        selectedCity = null;
                                    }
                                    if(levelType==LEVEL_CITY||levelType==LEVEL_DISTRICT){
                                        districtWheel.setViewAdapter(new RegionAreaAdapter(getActivity(),new RegionAreaEntity[]{}));
                                        selectedDistrict = null;
                                    }
                                }
                            }else{
                                // A reply that is not a success shows its error message, then ends
                                // the indicator.
                                baseActivity.showMessage(response.getErrmsg());
                                baseActivity.hideLoading();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request ends the indicator before ErrorHandler reports the
                            // throwable.
                            baseActivity.hideLoading();
                            ErrorHandler.handleError(baseActivity, throwable);
                        }
                    });
            // Every load, including each step of the cascade, shows the loading indicator and
            // hands its subscription to the activity. It replaces any older load of its own level
            // or a lower one, whose reply would belong to another parent.
            for (int l = levelType; l < levelLoads.length; l++) {
                // Example: a new city load, levelType 1, cancels the stored city and district
                // loads, while the province load at index 0 keeps running.
                if (levelLoads[l] != null) levelLoads[l].unsubscribe();
            }
            levelLoads[levelType] = subscription;
            baseActivity.showLoading();
            // The activity holds the subscription too, so it can be ended there as well as through
            // levelLoads.
            baseActivity.addSubscription(subscription);
        }
    }

    public interface OnRegionSelectedListener{

        /**
         * The map always carries all three keys, even when a value is null.
         */
        void onRegionSelected(Map<String,RegionAreaEntity> regions);

    }

}
