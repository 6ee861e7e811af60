/*
 * Shows a web content fragment in a container, with a reward progress view above it that is filled
 * from the "news" third-task query. The query runs on the first lazy load and then on every second
 * visibility, counted in visibleCount. On screens shorter than a 2:1 height-to-width ratio, both
 * views get bottom margins. Back presses go to child fragments before the base handling.
 */
package com.telvavex.module_task.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.telvavex.module_task.R;
import com.telvavex.module_task.R2;
import com.ns.pidemo.AdWebFragment;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.fragment.BaseFragment;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.widget.NewsRewardProView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TaskListResponse;

import java.util.List;

public class HomeTaskKuwenFragment extends BaseLazyFragment {


    @BindView(R2.id.progressView)
    public NewsRewardProView progressView;
    @BindView(R2.id.fragmentContainer)
    public FrameLayout fragmentContainer;
    /**
     * Starts at 1, so the first fragmentVisible call reaches 2 and queries at once.
     */
    public int visibleCount = 1;


    public static HomeTaskKuwenFragment newInstance() {
        HomeTaskKuwenFragment fragment = new HomeTaskKuwenFragment();
        return fragment;
    }

    @Override
    public void fragmentVisible() {
        // Trace: 1→2 queries and resets to 0; the next call, 0→1, does nothing; the call after
        // that, 1→2, queries again.
        visibleCount++;
        if (visibleCount >= 2) {
            visibleCount = 0;
            queryThirdTask("news");
        }
    }


    @Override
    public int getContentLayoutID() {
        return R.layout.module_task_third_fragment_container;
    }

    @Override
    public void initView() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        AdWebFragment content = AdWebFragment.newInstance();
        // replace removes any fragment already in the container before adding the web fragment.
        fragmentTransaction.replace(R.id.fragmentContainer,content);

        fragmentTransaction.commit();
        if (!fullScreen()) {
            // The casts assume both views sit in a RelativeLayout. The progress view gets a 100 dp
            // bottom margin and the container gets 50 dp.
            RelativeLayout.LayoutParams fcp = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            fcp.bottomMargin = com.yalantis.ucrop.util.ScreenUtils.dip2px(getActivity(), 100);
            progressView.setLayoutParams(fcp);
            RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
            flp.bottomMargin = com.yalantis.ucrop.util.ScreenUtils.dip2px(getActivity(), 50);
            fragmentContainer.setLayoutParams(flp);
        }
    }

    public boolean fullScreen() {
        // Uses integer division. 2340x1080 gives 2 and counts as tall, while 1920x1080 gives 1 and
        // does not. Math.max avoids dividing by a zero width.
        return ScreenUtils.getScreenHeight() / Math.max(1, ScreenUtils.getScreenWidth()) >= 2;
    }

    @Override
    public void lazyInit() {
        queryThirdTask("news");

    }


    public void queryThirdTask(String packageName){
        ApiUtils.queryThirdTask(getActivity(),packageName,new DefaultObserver<BaseResponse<List<TaskListResponse>>>(){
            @Override
            public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                List<TaskListResponse> datas=response.getData();
                // A null or empty list leaves the progress view unchanged.
                if(datas!=null&&datas.size()>0){
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setRewardData(response.getData());
                }
            }
        });
    }



    @Override
    public BaseMvpPresent createPresenter() {
        // There is no presenter; the query goes straight through ApiUtils.
        return null;
    }


    @Override
    public boolean onBackPressed() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The first child BaseFragment that handles the back press ends the loop. Otherwise the
        // base class decides.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onBackPressed())
                    return true;
            }
        }
        return super.onBackPressed();
    }
}
