/*
 * Shows the users related to queryUserId as a refreshable, pageable list, with relationType taken
 * from the arguments that newInstance stores. Loading goes through FocusPresent on lazy init,
 * pull-to-refresh, load-more and network-error retry, and the presenter answers through refreshUI.
 * Tapping a row or its head icon opens the user-info route, while the attention button sends a
 * follow or unfollow request whose outcome arrives in operateFocusResult. That callback then
 * updates or removes the row.
 */
package com.telvavex.module_mine.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.adapter.MyFocusChildAdapter;
import com.telvavex.module_mine.adapter.MyFocusFooterAdapter;
import com.telvavex.module_mine.contract.FocusContract;
import com.telvavex.module_mine.present.FocusPresent;
import com.belraren.common.basemvp.fragment.BaseRecycleViewFragment;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.TractUtil;
import com.belraren.net.http.response.entity.FocusEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 我的关注子fragment 通过传入的参数来区分我的关注fragment还是我的粉丝fragment
 */
@SuppressWarnings("unchecked")
public class MyFocusChildFragment extends BaseRecycleViewFragment<FocusEntity, FocusPresent> implements FocusContract.IFocusView<FocusEntity> {


    /**
     * Assigned in initFooterView with a fresh MyFocusFooterAdapter, so it stays null until the
     * base class calls that method.
     */
    public RecyclerView footerRecyclerView;
    /**
     * Copied from the arguments in initIntentData and passed unchanged to every presenter query
     * and to the list adapter, so it must be read before getAdapter or lazyInit runs.
     */
    public String relationType;//关注人类型
    public String  queryUserId;//被查看的用户

    @BindView(R.id.iv_my_focus_head)
    public ImageView ivMyFocusHead;

    /**
     * The values go into the argument Bundle rather than a constructor so they are still there
     * when the system recreates the fragment.
     */
    public static MyFocusChildFragment newInstance(String relationType, String queryUserId) {
        MyFocusChildFragment fragment = new MyFocusChildFragment();
        Bundle args = new Bundle();
        args.putString("relationType", relationType);
        args.putString("queryUserId", queryUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initIntentData() {
        Bundle bundle = getArguments();
        // getArguments is null for a fragment not built through newInstance, and this line would
        // then throw.
        relationType = bundle.getString("relationType");
        queryUserId = bundle.getString("queryUserId");
    }

    @Override
    public void addTractUrl() {
        // Relation type "2" records the tracking key with suffix _0 and "1" with suffix _1, while
        // any other value records nothing.
        if (TextUtils.equals(relationType, "2")) {
            TractUtil.getInstance().addTrackUrl(MyFocusChildFragment.class.getSimpleName() + "_0", getActivity());
        } else if (TextUtils.equals(relationType, "1")) {
            TractUtil.getInstance().addTrackUrl(MyFocusChildFragment.class.getSimpleName() + "_1", getActivity());
        }
    }

    @Override
    public void lazyInit() {
        // The same request is used for refresh, load-more and retry.
        getPresent().queryFocusOrFansList(relationType,queryUserId);
    }

    @Override
    public boolean enableRefresh() {
        return true;
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public void onDataRefresh() {
        getPresent().queryFocusOrFansList(relationType,queryUserId);
    }

    @Override
    public void onDataLoadMore() {
        // Load-more sends exactly the same two arguments as a refresh, because the fragment passes
        // no page value of its own.
        getPresent().queryFocusOrFansList(relationType,queryUserId);
    }

    @Override
    public FocusPresent createPresenter() {
        return new FocusPresent(this, this);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_mine_fragment_focus_child;
    }

    @Override
    public int getReFooterViewID() {
        return 0;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyFocusChildAdapter(relationType,queryUserId);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onNetWorkErrorClick() {
        getPresent().queryFocusOrFansList(relationType,queryUserId);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        FocusEntity item = ((MyFocusChildAdapter) adapter).getItem(position);
        // The row's userId is the only extra passed to the user-info route.
        ARouter.getInstance().build("/module_mine/activity/userInfo").withString("userId", item.userId).navigation();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on the head icon goes to the same user-info route as a tap on the whole row.
        if (view.getId() == R.id.iv_userHead) {
            FocusEntity item = ((MyFocusChildAdapter) adapter).getItem(position);
            ARouter.getInstance().build("/module_mine/activity/userInfo").withString("userId", item.userId).navigation();
        } else if (view.getId() == R.id.tv_attention) {
            //1关注，2取消关注
            FocusEntity entity = ((MyFocusChildAdapter) adapter).getItem(position);

            //判断：当前状态下是不是相互关注
            if (TextUtils.equals("2", relationType)) {
                //已关注则取消关注，否则关注
                String operate =entity.eachFlag ? "2" : "1";
                // Here the button toggles: eachFlag true sends "2" and false sends "1", and the
                // row position travels with the request so the result can find it.
                getPresent().operateFocus(entity.userId, operate, position);
            } else {
                //取消关注
                String operate = "2";
                // For any other relation type the button can only send "2".
                getPresent().operateFocus(entity.userId, operate, position);
            }
        }
    }

    @Override
    public void initFooterView(View headView) {
        LinearLayout footerLayout = mAdapter.getFooterLayout();
        SmartRefreshLayout srMyFocusFoot = footerLayout.findViewById(R.id.srMyFocusFoot);
        footerRecyclerView = footerLayout.findViewById(R.id.rvMyFocusFoot);
        MyFocusFooterAdapter myFocusFooterAdapter = new MyFocusFooterAdapter();
        footerRecyclerView.setAdapter(myFocusFooterAdapter);

    }

    @Override
    public void operateFocusResult(String operate, int position) {
        // The row is looked up by the position that the presenter echoes back from the click.
        FocusEntity item = ((MyFocusChildAdapter) getBaseAdapter()).getItem(position);

        if (TextUtils.equals("2", relationType)) {//相互关注下
            // eachFlag becomes true only after a "1" succeeds, and the row is redrawn in place
            // instead of being removed.
            item.eachFlag = TextUtils.equals("1", operate);
            getBaseAdapter().notifyItemChanged(position);

            if (TextUtils.equals("1", operate)) {
                // The follow report also carries the previous page taken from TractUtil.
                PMReportEventUtils.reportFollow(getActivity(),item.userId, TractUtil.getInstance().getPrePage());
            } else {
                PMReportEventUtils.reportUnfollow(getActivity(),item.userId);
            }
        } else {//非相互关注，取消关注后移除该用户
            PMReportEventUtils.reportUnfollow(getActivity(), item.userId);
            // Outside type "2" the only possible action is unfollowing, so the user is dropped
            // from the list.
            getBaseAdapter().remove(position);
        }


    }

    @Override
    public void refreshUI(List<FocusEntity> focusEntityList) {
        // The base class fills the adapter first, so the emptiness check below sees the new data.
        super.refreshUI(focusEntityList);
        // The head image is shown only while the list holds no entries.
        if(getBaseAdapter().getData().isEmpty()){
            //暂无关注
            ivMyFocusHead.setVisibility(View.VISIBLE);
        } else {
            ivMyFocusHead.setVisibility(View.GONE);
        }
    }
}
