package com.telvavex.module_mine.contract;

import com.belraren.common.basemvp.activity.IRecyclerView;
import com.belraren.common.basemvp.contract.BaseMvpContract;

import java.util.List;

/**
 * 我的关注 / 我的粉丝列表
 */
public class FocusContract {

	/**
	 * The list calls (getPageNo, refreshUI, loadMore, onRefreshFail, onloadMoreFail) come from
	 * IRecyclerView, which the list fragment's base class implements.
	 */
	public interface IFocusView<T> extends BaseMvpContract.IVIew, IRecyclerView<T> {

		@Override
		void refreshUI(List<T> data);

		/**
		 * 关注/取消关注成功
		 *
		 * @param operate  "1" 关注，"2" 取消关注
		 * @param position 点击的列表位置
		 */
		void operateFocusResult(String operate, int position);
	}
}
