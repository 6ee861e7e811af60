/*
 * One tab of the collection screen: a three-column paged grid of collected posts of a single
 * collect type, read from the fragment arguments. PagedListFragment drives the loading and calls
 * queryPage, which asks ApiUtils for the current page with a fixed size of 10 and reports back
 * through pageLoaded or pageFailed. Each successful answer also passes the picture and video
 * totals to a MyCollectActivity host, and tapping a cell opens that post's detail screen by route.
 */
package com.telvavex.module_mine.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.ui.activity.MyCollectActivity;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.MyCollectResponse;

import org.jetbrains.annotations.NotNull;

/**
 * 我的收藏子页：collectType "PIC_DYNAMIC" 图片动态，"VIDEO_DYNAMIC" 视频动态（core/user/myCollect，
 * 每页 10 条，三列封面）。点击打开动态详情。
 */
@SuppressWarnings("unchecked")
public class MyCollectChildFragment extends PagedListFragment<DynamicDetailListResponse> {

    /**
     * Kept as a string because the collect query takes page and size as strings.
     */
    public static final String PAGE_SIZE = "10";

    public String collectType;

    public static MyCollectChildFragment newInstance(String collectType) {
        // The type is stored in the arguments so it survives fragment recreation and is read back
        // in initIntentData.
        return withArgument(new MyCollectChildFragment(), "collectType", collectType);
    }

    @Override
    public void initIntentData() {
        // Without arguments the type stays null and is passed to the query as null.
        collectType = getArguments() == null ? null : getArguments().getString("collectType");
    }

    @Override
    public void addTractUrl() {
        // The track key joins the class name and the type, e.g.
        // MyCollectChildFragment_PIC_DYNAMIC, so each tab is tracked separately.
        TractUtil.getInstance().addTrackUrl(MyCollectChildFragment.class.getSimpleName() + "_" + collectType, getActivity());
    }

    /**
     * The totals of both kinds go to the host's tab badges.
     */
    @Override
    public void queryPage(boolean first) {
        // The page is captured before the request so the answer is routed by the page that was
        // asked for.
        final int page = getPageNo();
        ApiUtils.queryMyCollect(getActivity(), String.valueOf(page), PAGE_SIZE, collectType,
                new DefaultObserver<BaseResponse<MyCollectResponse>>(this, first) {
                    @Override
                    public void onSuccess(BaseResponse<MyCollectResponse> response) {
                        // Once the fragment is detached getActivity() is null, and the answer is
                        // dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        MyCollectResponse data = response.getData();
                        // Null data becomes a null list, so an empty body still goes through
                        // pageLoaded for that page.
                        pageLoaded(page, data == null ? null : data.list);
                        // Totals are set only when the host is MyCollectActivity; picNum 3 and
                        // videoNum 5 become "(3)" and "(5)".
                        if (data != null && getActivity() instanceof MyCollectActivity) {
                            ((MyCollectActivity) getActivity()).setUpTitleText(
                                    String.format("(%s)", data.picNum), String.format("(%s)", data.videoNum));
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<MyCollectResponse> response) {
                        super.onFail(response);
                        if (getActivity() != null) {
                            pageFailed(page);
                        }
                    }
                });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CollectAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        DynamicDetailListResponse item = (DynamicDetailListResponse) adapter.getItem(position);
        // Items without a dynamicId open nothing.
        if (item == null || TextUtils.isEmpty(item.dynamicId)) {
            return;
        }
        ARouter.getInstance().build("/module_square/activity/squareDetailList")
                .withString("dynamicId", item.dynamicId)
                .withString("fromType", "")
                .navigation();
    }

    /**
     * 收藏封面：视频动态带播放标记
     */
    public static class CollectAdapter extends BaseQuickAdapter<DynamicDetailListResponse, BaseViewHolder> implements LoadMoreModule {

        public CollectAdapter() {
            super(R.layout.module_mine_item_my_collect);
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, DynamicDetailListResponse item) {
            ImageLoaderUtil.load(item.img, (ImageView) holder.getView(R.id.ivCollectCover));
            // The play mark shows only when dynamicType is "2", and an empty title falls back to
            // the post's content.
            holder.setGone(R.id.ivCollectVideo, !"2".equals(item.dynamicType))
                    .setText(R.id.tvCollectTitle, TextUtils.isEmpty(item.title) ? item.content : item.title);
        }
    }
}
