/*
 * Bottom sheet that shows the user's name, avatar, balances and a QR code, then renders its scroll
 * view to an image and shares it to a chosen platform. The constructor starts two independent
 * network requests. One fetches the share content and then builds a QR bitmap from its share URL
 * on a worker thread; the other fills the coin and cash labels. Sharing depends on the first
 * request, because shareContent stays null until it succeeds.
 */
package com.telvavex.module_mine.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.mob.share.ShareManage;
import com.belraren.common.mob.utils.QRCodeUtil;
import com.belraren.common.mob.utils.ShareUtils;
import com.belraren.common.picselector.GlideEngine;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TotalBalanceResponse;
import com.belraren.net.http.response.entity.ShareContent;

import java.io.File;
import java.util.List;

/**
 * 分享弹窗
 */
public class ShareDialog extends BaseDialog {
	/**
	 * Filled by the share-content request and later given the rendered image path as its cover;
	 * null until that request succeeds.
	 */
	public ShareContent shareContent;
	@BindView(R2.id.ivHead)
	public ImageView ivHead;
	@BindView(R2.id.ivQrcode)
	public ImageView ivQrcode;
	@BindView(R2.id.svShare)
	public ScrollView svShare;
	@BindView(R2.id.tvCoins)
	public TextView tvCoins;
	@BindView(R2.id.tvMoney)
	public TextView tvMoney;
	@BindView(R2.id.tvName)
	public TextView tvName;

	public ShareDialog(Context context, LinearLayout layout) {
		super(context, R.style.style_default_dialog);
		// Views are bound first because the request callbacks and the label and avatar lines below
		// write into them.
		bindViews();
		setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(false);
		requestShareContent();
		tvName.setText(UserInfoUtil.getUserInfo("nickName"));
		String headUrl = UserInfoUtil.getUserInfo("headPic");
		if (!TextUtils.isEmpty(headUrl)) {
			GlideEngine.createGlideEngine().loadCircleImage(getActivity(), headUrl, ivHead);
		}
		loadTotalBalance();
	}

	public final void requestShareContent() {
		ApiUtils.queryShareContent(mContext, "3", UserInfoUtil.getUserId(), "1", "", "", "", new DefaultObserver<BaseResponse<ShareContent>>() {
			@Override
			public void onSuccess(BaseResponse<ShareContent> response) {
				shareContent = response.getData();
				generateQrCode(response.getData().shareUrl);
			}
		});
	}

	public final void bindViews() {
		setContentView(R.layout.module_mine_dialog_share);
		ButterKnife.bind(this);
	}


	/**
	 * 查询余额
	 */
	public final void loadTotalBalance() {
		ApiUtils.queryTotalBalance(mContext, new DefaultObserver<BaseResponse<List<TotalBalanceResponse>>>() {
			@Override
			public void onSuccess(BaseResponse<List<TotalBalanceResponse>> result) {
				if (result == null || result.getData() == null) return;
				for (int i = 0; i < result.getData().size(); i++) {
					TotalBalanceResponse tr = result.getData().get(i);
					// C2 amounts are in cents and shown as currency, so 1234 becomes
					// formatDouble(12.34). C1 amounts are shown unchanged as the coin count, and
					// other types are ignored.
					if ("C2".equals(tr.moneyType)) {//现金余额
						tvMoney.setText(StringUtil.formatDouble(tr.totalMoney/100d));
					} else if ("C1".equals(tr.moneyType)) {
						tvCoins.setText(String.valueOf(tr.totalMoney));
					}
				}
			}
		});
	}

	@OnClick({R2.id.share_tv_cancel, R2.id.ll_wechat, R2.id.ll_wechat_friend, R2.id.ll_sina, R2.id.ll_qq, R2.id.ll_qq_zone})
	public void onViewClicked(View view) {
		// Each share row maps to a platform name string passed on to ShareManage.
		int i = view.getId();
		if (view.getId() == R.id.share_tv_cancel) {
			dismiss();
		} else if (i == R.id.ll_wechat) {
			shareTo("Wechat");
		} else if (i == R.id.ll_wechat_friend) {
			shareTo("WechatMoments");
		} else if (i == R.id.ll_sina) {
			shareTo("SinaWeibo");
		} else if (i == R.id.ll_qq) {
			shareTo("QQ");
		} else if (i == R.id.ll_qq_zone) {
			shareTo("QZone");
		}
	}

	/**
	 * Writes the labels directly; a balance response that arrives afterwards overwrites them.
	 */
	public void setCoinsAndMoney(String coins, String money) {
		tvCoins.setText(coins);
		tvMoney.setText(money);
	}


	public final void shareTo(String platform) {
		// The same file name is used every time, so each share replaces the previous snapshot.
		String imgFile = ShareUtils.getFileRoot(mContext) + File.separator + "share_img.jpg";

		// Shares only when the snapshot was saved and the share content has arrived; otherwise the
		// tap does nothing.
		if (ShareUtils.saveScrollViewToImgPath(imgFile, svShare)) {
			if (shareContent != null) {
				shareContent.coverImg = imgFile;
				ShareManage.share(mContext, shareContent, platform);
			}
		}
	}

	public final void generateQrCode(final String qrContent) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					//生成二维码图片
					final Bitmap encodeedImgB = QRCodeUtil.encodeAsBitmap(qrContent, 800, 800);
					ThreadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ivQrcode.setImageBitmap(encodeedImgB);
						}
					});
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
