/*
 * Hosts a task fragment obtained from AdManager in a container. Above it, a four-column grid shows
 * "duoyou" third-task items once the query returns rows. lazyInit sets up the grid's layout
 * manager and adapter and runs the first query. Later queries come from fragmentVisible on every
 * second visibility. On screens shorter than a 2:1 height-to-width ratio, the grid and the
 * container get bottom margins.
 */
package com.telvavex.module_task.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.mdad.sdk.mduisdk.AdManager;
import com.telvavex.module_task.R;
import com.telvavex.module_task.R2;
import com.telvavex.module_task.adapter.YyzAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TaskListResponse;

import java.util.List;

public class HomeTaskYyzFragment extends BaseLazyFragment {


    @BindView(R2.id.fragmentContainer)
    public FrameLayout fragmentContainer;
    @BindView(R2.id.rvyuyue)
    public RecyclerView rvyuyue;
    /**
     * Created in lazyInit; queryThirdTask's callback writes results into it.
     */
    public YyzAdapter adapter;
    /**
     * Counts the same way as in HomeTaskKuwenFragment: starting at 1, the first call queries, then
     * every second call.
     */
    public int visibleCount = 1;


    public static HomeTaskYyzFragment newInstance() {
        HomeTaskYyzFragment fragment = new HomeTaskYyzFragment();
        return fragment;
    }

    @Override
    public void fragmentVisible() {
        visibleCount++;
        if (visibleCount >= 2) {
            visibleCount = 0;
            queryThirdTask("duoyou");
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

        Fragment yyzTaskFragment = AdManager.getInstance(getContext()).getYyzTaskFragment();
        // add, unlike replace, keeps any fragment already in the container.
        fragmentTransaction.add(R.id.fragmentContainer,yyzTaskFragment);

        fragmentTransaction.commit();



        if (!fullScreen()) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rvyuyue.getLayoutParams();
            // The grid gets a 70 dp bottom margin and the container 50 dp. The casts assume a
            // RelativeLayout parent.
            rlp.bottomMargin = com.yalantis.ucrop.util.ScreenUtils.dip2px(getActivity(), 70);
            rvyuyue.setLayoutParams(rlp);
            RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) fragmentContainer.getLayoutParams();
            flp.bottomMargin = com.yalantis.ucrop.util.ScreenUtils.dip2px(getActivity(), 50);
            fragmentContainer.setLayoutParams(flp);
        }
    }

    public boolean fullScreen() {
        // Divides height by width in whole numbers, so only ratios of 2:1 or more count as full
        // screen. Math.max avoids a zero divisor.
        return ScreenUtils.getScreenHeight() / Math.max(1, ScreenUtils.getScreenWidth()) >= 2;
    }

    @Override
    public void lazyInit() {
        rvyuyue.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new YyzAdapter();
        rvyuyue.setAdapter(adapter);
        queryThirdTask("duoyou");
    }

    public void queryThirdTask(String packageName){
        ApiUtils.queryThirdTask(getActivity(),packageName,new DefaultObserver<BaseResponse<List<TaskListResponse>>>(){
            @Override
            public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                List<TaskListResponse> datas=response.getData();
                // Only a non-empty list shows the grid and replaces the adapter's items. A null or
                // empty list leaves both as they were.
                if(datas!=null&&datas.size()>0){
                    rvyuyue.setVisibility(View.VISIBLE);
                    adapter.setList(response.getData());
                }
            }
        });
    }



    @Override
    public BaseMvpPresent createPresenter() {
        // There is no presenter; queries go through ApiUtils.
        return null;
    }

}
