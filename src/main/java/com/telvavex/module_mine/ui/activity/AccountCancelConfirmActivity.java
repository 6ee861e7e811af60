/*
 * Confirmation page of account cancellation: it reads the phone, WX and QQ ids from intent extras.
 * On confirm it asks the server to unbind them and routes to the waiting page; cancel closes this
 * page and opens the bind account page.
 */
package com.telvavex.module_mine.ui.activity;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telvavex.module_mine.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.net.http.BaseResponse;

/**
 * 注销确认页
 */
@Route(path = "/module_mine/activity/acclogoff_ensure")
public class AccountCancelConfirmActivity extends BaseUIActivity {
    /**
     * initData overwrites these with getStringExtra, which returns null for absent extras. The
     * check page sends only KEY_PHONE, so wxUid and qqUid arrive null from there.
     */
    public String phone = "";
    public String wxUid = "";
    public String qqUid = "";

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_acclogoff_ensure;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        phone = this.getIntent().getStringExtra("KEY_PHONE");
        wxUid = this.getIntent().getStringExtra("KEY_WXUID");
        qqUid = this.getIntent().getStringExtra("KEY_QQUID");
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public CharSequence getBarTitle() {
        return "注销确认";
    }


    @OnClick({R.id.stvSure, R.id.stvCancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.stvCancel) {
            // finish only schedules closing, so the navigation on the next line still runs.
            finish();
            ARouter.getInstance().build("/module_mine/activity/bindAccount").navigation();
        } else if (view.getId() == R.id.stvSure) {
            // Null extras become empty strings before the unbind call, so the request always gets
            // three strings.
            phone = (phone == null ? "" : phone);
            wxUid = (wxUid == null ? "" : wxUid);
            qqUid = (qqUid == null ? "" : qqUid);
            ApiUtils.unBind(AccountCancelConfirmActivity.this, phone, wxUid, qqUid, new DefaultObserver<BaseResponse>() {

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // The waiting page opens only after the server accepts the unbind.
                    ARouter.getInstance().build("/module_mine/activity/acclogoff_loading").navigation();
                }
            });
        }
    }
}
