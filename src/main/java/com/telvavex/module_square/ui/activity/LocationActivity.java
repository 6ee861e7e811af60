/*
 * Finds the device's newest last-known location across enabled providers, reverse-geocodes it off
 * the main thread, and shows the places as a single-choice list. places and the adapter rows are
 * built from the same list in the same order, so a clicked position indexes straight into places.
 * latitude, longitude and poiId fall back to here, which initData sets before any place can be
 * shown.
 */
package com.telvavex.module_square.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.blankj.utilcode.util.Utils;
import com.telvavex.module_square.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择位置（发布页的“添加位置”，requestCode 10002）：列出设备最近一次定位附近的地点（系统 Geocoder），
 * 点选后以 RESULT_OK 返回 adTitle、adCode（邮编，没有时为城市名）、Latitude、Longitude（double）与 poiID（地点的经纬度）。
 * 传入的 poiID 对应的地点显示为已选。
 */
@Route(path = "/module_square/activity/location")
public class LocationActivity extends BaseUIActivity {

    @BindView(R.id.lvPlace)
    public ListView lvPlace;

    /** 用应用的 Context 创建，页面创建前即可用 */
    public final Geocoder geocoder = new Geocoder(Utils.getApp(), Locale.getDefault());
    public Location here;
    public List<Address> places = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.module_square_activity_location;
    }

    @Override
    public CharSequence getBarTitle() {
        return "所在位置";
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public void initView() {
        lvPlace.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvPlace.setOnItemClickListener((parent, view, position, id) -> {
            Address place = places.get(position);
            setResult(RESULT_OK, new Intent()
                    .putExtra("adTitle", title(place))
                    .putExtra("adCode", TextUtils.isEmpty(place.getPostalCode()) ? place.getLocality() : place.getPostalCode())
                    .putExtra("Latitude", latitude(place))
                    .putExtra("Longitude", longitude(place))
                    .putExtra("poiID", poiId(place)));
            // Finishes right after setResult so the caller receives this result.
            finish();
        });
    }

    @SuppressLint("MissingPermission") // 打开本页前发布页已申请定位权限
    @Override
    public void initData() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers, and each may have no fix, which gives
        // null.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the newest fix by getTime: a fix with time 5000 replaces one with time 3000.
            if (location != null && (here == null || location.getTime() > here.getTime())) {
                here = location;
            }
        }
        if (here == null) {
            showEmptyLayout("无法获取当前位置");
            return;
        }
        // getFromLocation blocks, so it runs on the io scheduler and asks for up to 20 results; a
        // null result or an exception both reach the error handler, which shows the empty message.
        // bindToLifecycle ends the subscription with the page's lifecycle.
        Observable.fromCallable(() -> geocoder.getFromLocation(here.getLatitude(), here.getLongitude(), 20))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showPlaces, throwable -> showEmptyLayout("附近没有找到地点"));
    }

    public final void showPlaces(List<Address> list) {
        // An empty list leaves places unchanged and shows the empty message instead of an empty
        // list view.
        if (list.isEmpty()) {
            showEmptyLayout("附近没有找到地点");
            return;
        }
        places = list;
        List<String> rows = new ArrayList<>();
        for (Address place : list) {
            // getMaxAddressLineIndex is -1 when the address has no lines, so line stays null.
            String line = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : null;
            rows.add(TextUtils.isEmpty(line) || line.equals(title(place)) ? title(place) : title(place) + "\n" + line);
        }
        lvPlace.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, rows));
        for (int i = 0; i < list.size(); i++) {
            // A missing poiID extra is null, which equals never matches, so no row is checked.
            if (poiId(list.get(i)).equals(getIntent().getStringExtra("poiID"))) {
                lvPlace.setItemChecked(i, true);
            }
        }
    }

    /** 地点名，没有时为地址 */
    public final String title(Address place) {
        return !TextUtils.isEmpty(place.getFeatureName()) ? place.getFeatureName() : place.getAddressLine(0);
    }

    /** 地点的经纬度，没有时取设备位置 */
    public final double latitude(Address place) {
        return place.hasLatitude() ? place.getLatitude() : here.getLatitude();
    }

    public final double longitude(Address place) {
        return place.hasLongitude() ? place.getLongitude() : here.getLongitude();
    }

    public final String poiId(Address place) {
        // Example: latitude 31.5 and longitude 121.25 give 31.5,121.25; the same coordinates
        // always give the same id, which is how the passed poiID is matched.
        return latitude(place) + "," + longitude(place);
    }
}
