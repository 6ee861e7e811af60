/*
 * Full-screen reward dialog built from a withdrawal status response. It shows a coin amount and a
 * three-column grid of six identical red packets. Each tap picks a random reward from the response
 * and either opens that reward's app scheme or plays a rewarded video for its task. Showing and
 * dismissing are both animated, and the window is removed only when the exit animation ends.
 * queryStatus and its redReward must be set before initView runs, as the constructor does.
 */
package com.telvavex.module_mine.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.listener.EmptyAnimationListener;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.web.WebViewVideoAdListener;
import com.belraren.net.http.response.QueryStatusResponse;
import com.belraren.net.http.response.entity.SchemeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class WithDrawDialog extends BaseDialog {

	@BindView(R2.id.cl_content)
	public View clContent;

	/**
	 * Created in initRvRedpacket just before the click listener is attached to it, so it must
	 * exist first.
	 */
	public RedPacketAdapter redPacketAdapter;

	/**
	 * Counts packet taps on this dialog instance and is compared with redReward.clickNum.
	 */
	public int clickCount;

	@BindView(R2.id.rv_redpacket)
	public RecyclerView rvRedpacket;

	@BindView(R2.id.tv_coin_reward)
	public TextView tvCoinReward;
	public Activity activity;
	public QueryStatusResponse queryStatus;

	public WithDrawDialog(@NonNull Activity context, QueryStatusResponse queryStatusResponse) {
		super(context, R.style.style_default_dialog);
		this.activity = context;
		this.queryStatus = queryStatusResponse;
		initView();
		setCanceledOnTouchOutside(false);
	}


	public class RedPacketAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
		public RedPacketAdapter(List<String> data) {
			super(R.layout.module_mine_withdraw_redpacket_item_layout, data);
		}

		/**
		 * Items are blank strings, so every cell shows the same layout and nothing is bound per
		 * item.
		 */
		@Override
		public void convert(@NotNull BaseViewHolder baseViewHolder, String s) {


		}
	}

	public final void initItemClick() {
		redPacketAdapter.setOnItemClickListener((adapter, view, position) -> {
			clickCount++;
			// Reaching the tap limit starts the animated dismiss, but this tap still goes on to
			// pick a reward. With clickNum 2, the second tap both closes the dialog and rewards.
			if (clickCount >= queryStatus.redReward.clickNum) {
				dismiss();
			}
			int size = queryStatus.redReward.rewardList.size();
			// A time-seeded Random picks the index. rewardList must not be empty, because its size
			// is the modulo divisor.
			int abs = Math.abs(new Random(System.currentTimeMillis()).nextInt()) % size;
			QueryStatusResponse.RedRewardBean.RewardListBean rewardListBean = queryStatus.redReward.rewardList.get(abs);
			// A reward without a scheme falls back to a rewarded video for its task. Otherwise
			// setViewStackExit0 is called with -1 and "t_" plus the task id before the scheme
			// opens.
			if (TextUtils.isEmpty(rewardListBean.appScheme)) {
				watchAdForTask(rewardListBean.taskId);
			} else {
				PMReportEventUtils.setViewStackExit0(-1, "t_" + rewardListBean.taskId);
				SchemeUtils.goScheme(activity, rewardListBean.appScheme);
			}
		});
	}

	@OnClick(R2.id.alertClose)
	public void close() {
		dismiss();
	}

	public final void playEnterAnimation() {
		Animation rotationAnimation = AnimationUtils.loadAnimation(activity, R.anim.module_mine_withdraw_in);
		clContent.startAnimation(rotationAnimation);
	}

	@Override
	public void dismiss() {
		// The window stays until the exit animation ends, and then the superclass dismiss removes
		// it.
		Animation rotationAnimation = AnimationUtils.loadAnimation(activity, R.anim.module_mine_withdraw_out);
		clContent.startAnimation(rotationAnimation);
		rotationAnimation.setAnimationListener(new EmptyAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				WithDrawDialog.super.dismiss();
			}
		});
	}

	public void initRvRedpacket() {
		// The six blank entries only fix how many packets appear.
		List<String> data = new ArrayList<>(6);
		for (int i = 0; i < 6; i++) {
			data.add("");
		}

		redPacketAdapter = new RedPacketAdapter(data);
		rvRedpacket.setAdapter(redPacketAdapter);

		initItemClick();

		GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
		rvRedpacket.setLayoutManager(layoutManager);
		rvRedpacket.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
									   @NonNull RecyclerView.State state) {
				// Margins follow the adapter position. Every cell gets 16dp left and right and
				// 18dp below, and first-row cells (positions 0 to 2) also get 18dp above. Position
				// 4 is row 1, so it gets no top margin.
				int position = parent.getChildLayoutPosition(view);

				int spanCount = 3;

				//第一行
				if (position / spanCount == 0) {
					outRect.top = SizeUtils.dp2px(18);
				}

				outRect.bottom = SizeUtils.dp2px(18);

				if (position % spanCount == 0) {
					outRect.left = SizeUtils.dp2px(16);
					outRect.right = SizeUtils.dp2px(16);
				} else if (position % spanCount == 1) {
					outRect.left = SizeUtils.dp2px(16);
					outRect.right = SizeUtils.dp2px(16);
				} else {
					outRect.left = SizeUtils.dp2px(16);
					outRect.right = SizeUtils.dp2px(16);
				}

			}
		});
	}

	@Override
	public void show() {
		super.show();
		playEnterAnimation();
	}

	public final void initView() {
		setContentView(R.layout.module_mine_withdraw_dialog_layout);
		ButterKnife.bind(this);
		// Stretches the window to fill the screen in both directions, overriding the dialog
		// style's size.
		WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(attributes);
		tvCoinReward.setText("送" + queryStatus.redReward.coin + "金币红包");
		initRvRedpacket();
	}


	public final void watchAdForTask(String taskId) {
		SchemeBean schemeBean = new SchemeBean();
		schemeBean.setSchemeName("watchAdVideo");
		schemeBean.setTaskId(taskId);
		// Launches the watchAdVideo scheme as JSON. Closing the ad calls TaskUtils.TaskFinish for
		// the task with an empty extra value, and an ad error only shows its code in a toast.
		SchemeUtils.goScheme(activity, GsonUtils.toJson(schemeBean), new WebViewVideoAdListener() {
			@Override
			public void onADRewardVerify(SchemeBean schemeBean, AdInfoBean adInfo) {

			}

			@Override
			public void onADClose(SchemeBean schemeBean, AdInfoBean adInfo) {
				TaskUtils.TaskFinish(activity, taskId, "");
			}

			@Override
			public void onAdError(SchemeBean schemeBean, String errorCode) {
				ToastUtils.showShort(errorCode);
			}
		});
	}

}
