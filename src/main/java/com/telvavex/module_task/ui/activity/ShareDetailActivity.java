/*
 * Shows the user's invite records and their total reward, and offers sharing, refreshing,
 * withdrawing and going back. `initView` builds the RecyclerView first, then starts the record
 * request, whose success or failure callbacks fill the list through `updateInvites`. An item-child
 * tap either opens a share dialog from fetched share content or follows the scheme passed in the
 * launching Intent, chosen by `needShowFlag`. The three header buttons share one click handler,
 * each debounced separately.
 */
package com.telvavex.module_task.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_task.R;
import com.telvavex.module_task.R2;
import com.telvavex.module_task.adapter.InviteAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.mob.share.CommonShareDialog;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.entity.InviteEntity;
import com.belraren.net.http.response.entity.ShareContent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/module_task/activity/lookInvite")
public class ShareDetailActivity extends BaseUIActivity<BaseMvpPresent> implements OnItemChildClickListener {

    /**
     * Bound by ButterKnife from R2 ids; `initRecycler` must run after binding because it
     * dereferences `rvInvite` directly.
     */
    @BindView(R2.id.rvInvite)
    public RecyclerView          rvInvite;
    @BindView(R2.id.tvFriends)
    public TextView              tvFriends;
    /**
     * Created in `initRecycler`; `updateInvites` returns early while this is still null.
     */
    public InviteAdapter         inviteAdapter;
    @BindView(R2.id.tvRmbs)
    public TextView              tvRmbs;
    /**
     * Read from the launching Intent and used only when `needShowFlag` is true, as the target of
     * `SchemeUtils.goScheme`.
     */
    public String                h5AppScheme;
    /**
     * Defaults to false when the Intent has no such extra, which selects the share-dialog path on
     * item taps.
     */
    public boolean               needShowFlag;

    @Override
    public int getContentViewId() {
        return R.layout.module_task_share_detail;
    }

    @Override
    public void initView() {
        // The layout supplies its own back button, `ivBack`, so the base title bar is hidden and
        // `getBarTitle` returns null.
        setTitleBarVisible(false);
        initRecycler();
        loadShareRecords();
        // These extras are read after the request starts; that order is harmless because only
        // click handling reads them.
        h5AppScheme = getIntent().getStringExtra("h5AppScheme");
        needShowFlag = getIntent().getBooleanExtra("needShowFlag", false);
    }

    public final void initRecycler() {
        rvInvite.setLayoutManager(new LinearLayoutManager(this));
        inviteAdapter = new InviteAdapter();
        rvInvite.setAdapter(inviteAdapter);
        inviteAdapter.setOnItemChildClickListener(this);
    }

    public final void loadShareRecords() {
        // Failure and an empty or null data list both lead to the same empty state, so the screen
        // never keeps stale rows from a failed refresh.
        ApiUtils.shareRecord(this, new DefaultObserver<BaseResponse<List<InviteEntity>>>() {
            @Override
            public void onFail(BaseResponse<List<InviteEntity>> response) {
                updateInvites(true, null);
            }

            @Override
            public void onSuccess(BaseResponse<List<InviteEntity>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    updateInvites(false, response.getData());
                } else {
                    updateInvites(true, null);
                }
            }
        });
    }


    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
        // Taps that DoubleUtils flags as repeats within its 1000 ms window return before any
        // request or report is made.
        if (DoubleUtils.isFastDoubleClick(1000)) return;
        if (!needShowFlag) {
            // Only `onSuccess` is overridden here, so a failed share-content query opens no dialog
            // from this class.
            ApiUtils.queryShareContent(this, "6", "", "1", "", "", "", new DefaultObserver<BaseResponse<ShareContent>>() {
                @Override
                public void onSuccess(BaseResponse<ShareContent> response) {
                    //分享
                    new CommonShareDialog(ShareDetailActivity.this).show(response.getData(), true);
                }
            });
        } else {
            SchemeUtils.goScheme(this, h5AppScheme);
        }

        // Reports the tap after either branch starts; a tap on the child with id `tvInvite` is
        // logged as "goShareEmpty", and any other child as "goShare".
        PMReportEventUtils.reportButtonClick(this, "", view.getId() == R.id.tvInvite ? "goShareEmpty" : "goShare");
    }

    @OnClick({R2.id.tvFresh, R2.id.tvWithDraw, R2.id.ivBack})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvFresh) {
            if (!DoubleUtils.isFastDoubleClick(1000)) {
                //刷新列表，手动触发
                loadShareRecords();
            }
        } else if (view.getId() == R.id.tvWithDraw) {
            // Opens the main activity routed at "/module_app/activity/main" with `selectPosition`
            // 2, instead of handling the withdrawal here.
            if (!DoubleUtils.isFastDoubleClick(1000)) {
                //去提现---回到首页提现
                ARouter.getInstance().build("/module_app/activity/main").withInt("selectPosition", 2).navigation();
            }
        } else if (view.getId() == R.id.ivBack) {
            if (!DoubleUtils.isFastDoubleClick(1000)) {
                finish();
            }
        }
    }

    /**
     * With `isEmpty` true, `pagList` is ignored, and the callers pass null.
     */
    public final void updateInvites(boolean isEmpty, List<InviteEntity> pagList) {
        if (inviteAdapter == null) {
            return;
        }
        if (isEmpty) {
            InviteEntity inviteEntity = new InviteEntity();
            // Instead of an empty list, the adapter receives a single entity whose item type is 2,
            // so it shows one row in the empty state.
            inviteEntity.itemTytpe = 2;
            List<InviteEntity> yes = new ArrayList<>();
            yes.add(inviteEntity);
            inviteAdapter.setList(yes);
            tvFriends.setText("暂无邀请用户(若数据无更新则点击刷新)");
        } else {
            inviteAdapter.setList(pagList);
            // The count shown is the list size; for example, 3 records give "已邀请3位好友…".
            tvFriends.setText(String.format("已邀请%s位好友(打开分享才算有效用户)", pagList.size()));
        }
        // In the empty case `pagList` is null, so the reward text becomes "0.00".
        tvRmbs.setText(calculateReward(pagList));
    }


    /**
     * Adds up the `coins` of every entry as an int and divides by 100000 before formatting. For
     * example, entries of 150000 and 100000 coins give 250000 / 100000 = 2.5.
     */
    public final String calculateReward(List<InviteEntity> pagList) {
        if (pagList == null || pagList.size() == 0) {
            return "0.00";
        }
        int total = 0;
        for (int i = 0; i < pagList.size(); i++) {
            total += pagList.get(i).coins;
        }
        return StringUtil.formatDouble(1.0 * total / 100000);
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
