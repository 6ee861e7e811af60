/*
 * Bottom sheet for choosing between two options coded 1 and 2. A tap reports the code to the
 * listener, moves the check mark to the chosen row and closes the sheet, while cancel just closes
 * it.
 */
package com.telvavex.module_mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.belraren.common.base.BaseDialog;

public class SelectSexDialog extends BaseDialog {

	public SelectSexCallBackListener sexCallBackListener;

	@BindView(R2.id.img_boy)
	public ImageView imgBoy;
	@BindView(R2.id.img_girl)
	public ImageView imgGirl;
	@BindView(R2.id.rl_boy)
	public RelativeLayout rlBoy;
	@BindView(R2.id.rl_girl)
	public RelativeLayout rlGirl;


	public SelectSexDialog(Context context) {
		super(context, R.style.style_default_dialog);
		initView();
		setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(false);
	}


	public final void initView() {
		setContentView(R.layout.module_mine_dialog_select_gender);
		ButterKnife.bind(this);
	}

	@OnClick({R2.id.rl_boy, R2.id.rl_girl, R2.id.rl_cancel})
	public void onViewClicked(View view) {
		// The listener is told before the check mark changes; both happen only for the two option
		// rows, never for cancel.
		if (view.getId() == R.id.rl_boy) {
			if (sexCallBackListener != null) {
				sexCallBackListener.selectSex(1);
			}
			setSelectSex(1);
			dismiss();
		} else if (view.getId() == R.id.rl_girl) {
			if (sexCallBackListener != null) {
				sexCallBackListener.selectSex(2);
			}
			setSelectSex(2);
			dismiss();
		} else if (view.getId() == R.id.rl_cancel) {
			dismiss();
		}
	}

	/**
	 * Shows the mark for 1 or 2 and hides the other; any other value, such as 0, hides both marks.
	 */
	public void setSelectSex(int sex) {
		imgBoy.setVisibility(sex == 1 ? View.VISIBLE : View.GONE);
		imgGirl.setVisibility(sex == 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Stores the listener that option taps notify, replacing any earlier one.
	 */
	public void setSelectTimeCallBackListener(SelectSexCallBackListener sexCallBackListener1) {
		sexCallBackListener = sexCallBackListener1;
	}

	public interface SelectSexCallBackListener {
		void selectSex(int sex);
	}
}
