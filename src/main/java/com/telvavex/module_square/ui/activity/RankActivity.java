/*
 * Leaderboard screen. It reads four string extras from the launch intent and hosts
 * FindSimilarFragment with type "40000", carrying the leaderboard name, prefix, number and dynamic
 * id with the show flag on. It also writes a title and a dated subtitle above the fragment. The
 * base title bar is disabled, and ivfinish closes the screen.
 */
package com.telvavex.module_square.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_square.R;
import com.telvavex.module_square.ui.fragment.FindSimilarFragment;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.BelraRenTimeUtils;

@Route(path = "/module_square/activity/rank")
public class RankActivity extends BaseUIActivity {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvSubTitle)
    public TextView tvSubTitle;
    public String leaderboard;
    public String leaderboardPrefix;
    public String leaderboardNum;
    public String dynamicId;

    @Override
    public int getContentViewId() {
        return R.layout.module_square_activity_rank;
    }

    @Override
    public void initIntentData() {
        // Any of these extras may be absent, in which case the field stays null.
        leaderboard = getIntent().getStringExtra("leaderboard");
        leaderboardNum = getIntent().getStringExtra("leaderboardNum");
        leaderboardPrefix = getIntent().getStringExtra("leaderboardPrefix");
        dynamicId = getIntent().getStringExtra("dynamicId");
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer,
                FindSimilarFragment.newInstance("40000",
                        new FindSimilarFragment.ExtraData.Builder()
                                .setLeaderboard(leaderboard)
                                .setLeaderboardPrefix(leaderboardPrefix)
                                .setLeaderboardNum(leaderboardNum)
                                .setDynamicId(dynamicId)
                                .setNeedShowFlag(true)
                                .build()));
        transaction.commit();
        // The title joins prefix, name and "排行榜", so prefix "A" and name "B" give "AB排行榜". A
        // missing extra appears as the text "null" through Java string concatenation.
        tvTitle.setText(leaderboardPrefix + leaderboard + "排行榜");
        // The subtitle is today's date from BelraRenTimeUtils followed by " 正式发榜".
        tvSubTitle.setText(String.format("%s 正式发榜", BelraRenTimeUtils.getTodayDate()));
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
    public BaseMvpPresent ProvidePresent() {
        return null;
    }
}
