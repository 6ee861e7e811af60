/*
 * Container screen that fills R.id.content with a single fragment chosen by the fromSdkVideo
 * extra: 1 gives HTLittleVideoFragment built from the passed page config, 2 gives
 * KSContentAllianceFragment, and any other value gives VideoPlayFragment or
 * SquareDetailListFragment depending on the needShowUserPage extra. The view pager is hidden in
 * every branch. The back key either finishes directly or posts a "pressback" event. The static
 * page counters are reset to 1 when the screen is destroyed.
 */
package com.telvavex.module_square.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.ui.fragment.KSContentAllianceFragment;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;
import com.telvavex.module_square.ui.fragment.VideoPlayFragment;
import com.telvavex.module_square.ui.fragment.yl.HTLittleVideoFragment;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.BaseEvent;
import com.belraren.custom.widget.CustomViewPager;
import com.yilan.sdk.ui.little.LittlePageConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 广场详情容器Activity   根据fromSdkVideo切换fragment
 */
@Route(path = "/module_square/activity/squareDetailList")
public class SquareDetailListActivity extends BaseUIActivity {


    /**
     * Hidden in every initView branch; content is the container each fragment replaces.
     */
    @BindView(R2.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R2.id.content)
    public LinearLayout content;
    public static int curMainPage;
    /**
     * Static counters shared across instances; they start at 1 and each onDestroy resets them to
     * 1.
     */
    public static int nowPosition = 1;
    public static int nowPage = 1;

    /**
     * 是否为用户个人主页二级页面跳转进来的标志   如果是二级页面  在此页面的onBackPressed()方法中不需要发送eventBus，只需要finish即可，如果是其余界面的跳转，则需要发送返回事件
     */
    public boolean needShowUserPage = true;
    /**
     * 1 and 2 select the SDK fragments; any other value, including the default 0, selects the user
     * or square fragment.
     */
    public int fromSdkVideo;

    /**
     * Adds page_config only when non-null, so without it the fromSdkVideo 1 branch receives a null
     * config. needShowUserPage is never set here and stays at its default true.
     */
    public static void start(Context context, LittlePageConfig config, int fromSdkVideo) {
        Intent intent = new Intent(context, SquareDetailListActivity.class);
        if (config != null) {
            intent.putExtra("page_config", config);
        }
        //非Activity的context需要添加新task标志
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("fromSdkVideo", fromSdkVideo);
        context.startActivity(intent);
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_square_activity_square_detail_container;
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public void initView() {
        setTitleBarVisible(false);
        Intent intent = getIntent();
        // A missing extra reads as 0 and falls into the last branch.
        fromSdkVideo = intent.getIntExtra("fromSdkVideo", 0);
        if (fromSdkVideo == 1) {
            viewPager.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            // The config is read back as a Serializable extra; a missing extra passes null to the
            // fragment.
            HTLittleVideoFragment fragment = HTLittleVideoFragment.newInstance((LittlePageConfig) intent.getSerializableExtra("page_config"), true);
            // commitAllowingStateLoss lets the replace go through even if state has already been
            // saved, at the cost of losing it on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment).commitAllowingStateLoss();
        } else if (fromSdkVideo == 2) {
            viewPager.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            Fragment fragment = KSContentAllianceFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment).commitAllowingStateLoss();
        }else {
            viewPager.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            // Defaults to true when absent, which routes to VideoPlayFragment and makes the back
            // key post an event instead of finishing.
            needShowUserPage = intent.getBooleanExtra("needShowUserPage", true);
            if (needShowUserPage) {
                Fragment mSquarellPageFragment = VideoPlayFragment.newInstance(intent.getStringExtra("otherUserId"), intent.getStringExtra("dynamicId"), intent.getStringExtra("fromTagId"), intent.getStringExtra("taskId"), intent.getStringExtra("recordId"), intent.getStringExtra("fromType"), needShowUserPage);
                // Adds onlyShow (default false), index (default 0), leaderboard and type to the
                // fragment's argument bundle after the factory call.
                mSquarellPageFragment.getArguments().putBoolean("onlyShow", intent.getBooleanExtra("onlyShow", false));
                mSquarellPageFragment.getArguments().putInt("index", intent.getIntExtra("index", 0));
                mSquarellPageFragment.getArguments().putString("leaderboard", intent.getStringExtra("leaderboard"));
                mSquarellPageFragment.getArguments().putString("type", intent.getStringExtra("type"));
                getSupportFragmentManager().beginTransaction().replace(R.id.content,mSquarellPageFragment).commitAllowingStateLoss();

            } else {
                // Same extras as the other branch, but the user-page flag is passed as false.
                Fragment squarellPageFragment = SquareDetailListFragment.newInstance(intent.getStringExtra("otherUserId"), intent.getStringExtra("dynamicId"), intent.getStringExtra("fromTagId"), intent.getStringExtra("taskId"), intent.getStringExtra("recordId"), intent.getStringExtra("fromType"), false);
                squarellPageFragment.getArguments().putBoolean("onlyShow", intent.getBooleanExtra("onlyShow", false));
                squarellPageFragment.getArguments().putInt("index", intent.getIntExtra("index", 0));
                squarellPageFragment.getArguments().putString("leaderboard", intent.getStringExtra("leaderboard"));
                squarellPageFragment.getArguments().putString("type", intent.getStringExtra("type"));
                getSupportFragmentManager().beginTransaction().replace(R.id.content,squarellPageFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The super call finishes only for the SDK fragments or when needShowUserPage is false.
        // Otherwise it posts BaseEvent code 55 and does not call super, so this screen stays open
        // unless a subscriber closes it.
        if (!needShowUserPage || fromSdkVideo == 1 || fromSdkVideo ==2) //如果是从二级个人中心页面跳转到的广场详情页面则不需要发送跳转给个人中心页面的eventbus，直接finish即可
            super.onBackPressed();
        else
            EventBus.getDefault().post(new BaseEvent<String>(55, "pressback"));
    }

    @Override
    public void onDestroy() {
        // Resets the shared static page counters after the base teardown; this happens for any
        // instance being destroyed.
        super.onDestroy();
        nowPage = 1;
        nowPosition = 1;
    }
}
