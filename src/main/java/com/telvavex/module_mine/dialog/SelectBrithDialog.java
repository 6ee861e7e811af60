/*
 * Bottom sheet holding a wheel date picker preset to a given year, month and day. Its confirm
 * button passes the wheel's current year, month and day to a listener. The main constructor stores
 * the year offset and date parts before building the view, because initView reads both to set the
 * wheel's range and selection.
 */
package com.telvavex.module_mine.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.blankj.utilcode.util.TimeUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.belraren.common.base.BaseDialog;

import java.text.SimpleDateFormat;

public class SelectBrithDialog extends BaseDialog {
	public SelectTimeCallBackListener timeCallBackListener;
	@BindView(R2.id.t_time_cancel)
	public TextView tTimeCancel;
	@BindView(R2.id.t_time_ok)
	public TextView tTimeOk;
	@BindView(R2.id.wheelDate)
	public WheelDatePicker wheelDate;
	public int yearOffset = 0;
	public String[] dateParts;

	public SelectBrithDialog(Context context) {
		// Splits today's date, formatted as yyyy-MM-dd, into year, month and day strings. Offset 0
		// makes the current year the latest one the wheel offers.
		this(context, 0, TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")).split("-"));
	}

	public final void initView() {
		setContentView(R.layout.module_mine_dialog_select_time);
		ButterKnife.bind(this);

		wheelDate.setVisibleItemCount(5);
		// The latest selectable year is the preset year plus yearOffset, so an offset of 2 allows
		// two years beyond it. dateParts must hold at least three integer strings, or parseInt
		// throws here.
		wheelDate.setYearEnd(Integer.parseInt(dateParts[0]) + yearOffset);
		wheelDate.setSelectedYear(Integer.parseInt(dateParts[0]));
		wheelDate.setSelectedMonth(Integer.parseInt(dateParts[1]));
		wheelDate.setSelectedDay(Integer.parseInt(dateParts[2]));
		wheelDate.setSelectedItemTextColor(mContext.getResources().getColor(R.color.color_text1));
		wheelDate.setItemTextColor(mContext.getResources().getColor(R.color.color_text3));
	}

	@OnClick({R2.id.t_time_cancel, R2.id.t_time_ok})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.t_time_cancel) {
			dismiss();
		} else if (view.getId() == R.id.t_time_ok) {
			// Cancel closes without a callback; confirm reports the wheel's values only when a
			// listener is set, then closes.
			if (timeCallBackListener != null) {
				timeCallBackListener.selectTime(wheelDate.getCurrentYear(), wheelDate.getCurrentMonth(), wheelDate.getCurrentDay());
			}
			dismiss();
		}
	}


	public void setSelectTimeCallBackListener(SelectTimeCallBackListener timeCallBackListener1) {
		timeCallBackListener = timeCallBackListener1;
	}

	/**
	 * Fields are assigned before initView is called, since initView parses dateParts and reads
	 * yearOffset.
	 */
	public SelectBrithDialog(Context context,int yearOffset,String[] dateParts) {
		super(context, R.style.style_default_dialog);
		this.mContext = context;
		this.yearOffset =yearOffset;
		this.dateParts = dateParts;
		initView();
		setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(false);
	}

	public interface SelectTimeCallBackListener {
		void selectTime(int selectYear, int selectMonth, int selectDay);
	}
}
