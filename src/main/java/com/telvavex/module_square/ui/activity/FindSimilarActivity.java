/*
 * Full-screen host for FindSimilarFragment. It reads dynamicId from the launch intent and places
 * the fragment, created with type "50000" and that id, into fragmentContainer. The base title bar
 * is turned off, and ivfinish closes the screen.
 */
package com.telvavex.module_square.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_square.R;
import com.telvavex.module_square.ui.fragment.FindSimilarFragment;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;

@Route(path = "/module_square/activity/findSimilar")
public class FindSimilarActivity extends BaseUIActivity {
    public String dynamicId;

    @Override
    public int getContentViewId() {
        return R.layout.module_square_activity_find_similar;
    }

    @Override
    public void initIntentData() {
        String pageType = getIntent().getStringExtra("type");
        dynamicId = getIntent().getStringExtra("dynamicId");
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);
        // replace rather than add, so running initView again still leaves a single fragment in the
        // container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer,
                FindSimilarFragment.newInstance("50000",
                        new FindSimilarFragment.ExtraData.Builder()
                                .setDynamicId(dynamicId)
                                .build()));
        transaction.commit();
    }

    @OnClick({R.id.ivfinish})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivfinish) {
            finish();
        }
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent() during the repeated init() returns the new
        // intent and its dynamicId rather than the launch one.
        setIntent(intent);
        init();
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }
}
