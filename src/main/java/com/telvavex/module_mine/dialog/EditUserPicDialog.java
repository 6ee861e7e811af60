/*
 * Bottom sheet with three option rows and a cancel row. Tapping an option reports 1, 2 or 3 to the
 * registered listener and closes the sheet; cancel only closes it. Touching outside does not
 * dismiss it.
 */
package com.telvavex.module_mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.belraren.common.base.BaseDialog;

public class EditUserPicDialog extends BaseDialog {

	public OnItemClickListener itemClickListener;

	@BindView(R2.id.rlOne)
	public RelativeLayout rlOne;
	@BindView(R2.id.rlThree)
	public RelativeLayout rlThree;
	@BindView(R2.id.rlTwo)
	public RelativeLayout rlTwo;

	public EditUserPicDialog(Context context) {
		super(context, R.style.style_default_dialog);
		initView();
		setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(false);
	}

	public final void initView() {
		setContentView(R.layout.module_mine_dialog_edit_userpic);
		ButterKnife.bind(this);
	}

	/**
	 * Bindings use R2 ids but the branches compare against R ids. Each option row notifies only if
	 * a listener was set, then dismisses either way.
	 */
	@OnClick({R2.id.rlOne, R2.id.rlTwo, R2.id.rlThree, R2.id.rl_cancel})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.rlOne) {
			if (itemClickListener != null) {
				itemClickListener.clickIndex(1);
			}
			dismiss();
		} else if (view.getId() == R.id.rlTwo) {
			if (itemClickListener != null) {
				itemClickListener.clickIndex(2);
			}
			dismiss();
		} else if (view.getId() == R.id.rlThree) {
			if (itemClickListener != null) {
				itemClickListener.clickIndex(3);
			}
			dismiss();
		} else if (view.getId() == R.id.rl_cancel) {
			dismiss();
		}
	}


	/**
	 * Replaces any earlier listener; passing null stops the index callbacks while taps still close
	 * the sheet.
	 */
	public void setOnItemClick(OnItemClickListener itemClickListener1) {
		itemClickListener = itemClickListener1;
	}

	public interface OnItemClickListener {
		void clickIndex(int position);
	}
}
