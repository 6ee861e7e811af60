/*
 * Privacy settings screen opened through the router path below. It inflates the permission layout
 * and shows the location permission state on one row. Clicks on all five rows go to a single
 * handler. The screen creates no presenter.
 */
package com.telvavex.module_mine.ui.activity;

import android.Manifest;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.permission.PermissionUtils;
import com.belraren.custom.widget.textview.SuperTextView;

@Route(path = "/module_mine/activity/setPrivacy")
public class SetPrivacyActivity extends BaseUIActivity {

    /**
     * Five rows bound by the generated binder below. The binder also attaches the click listeners
     * that call onViewClicked.
     */
    @BindView(R2.id.rlLocation)
    public SuperTextView rlLocation;
    @BindView(R2.id.rlCheckNetwork)
    public SuperTextView rlCheckNetwork;
    @BindView(R2.id.rlCheckPhone)
    public SuperTextView rlCheckPhone;
    @BindView(R2.id.rlCheckStorage)
    public SuperTextView rlCheckStorage;
    @BindView(R2.id.rlCheckPhoneState)
    public SuperTextView rlCheckPhoneState;
    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_permission;
    }

    @Override
    public void initView() {
        // Only the location row gets a status text. It reads "已开启" when PermissionUtils reports
        // the location permission group as granted, and "去设置" otherwise. The other rows keep the
        // text from the layout.
        rlLocation.setRightString(PermissionUtils.isGranted(Manifest.permission_group.LOCATION) ? "已开启" : "去设置");
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public CharSequence getBarTitle() {
        return "隐私设置";
    }

    @OnClick({R2.id.rlLocation, R2.id.rlCheckNetwork, R2.id.rlCheckPhone, R2.id.rlCheckStorage, R2.id.rlCheckPhoneState})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.rlLocation ||
                view.getId() == R.id.rlCheckNetwork ||
                view.getId() == R.id.rlCheckPhone ||
                view.getId() == R.id.rlCheckStorage ){
        }else if(view.getId() == R.id.rlCheckPhoneState){

        }
    }
}
