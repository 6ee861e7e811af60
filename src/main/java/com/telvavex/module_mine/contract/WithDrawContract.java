package com.telvavex.module_mine.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.QueryStatusResponse;
import com.belraren.net.http.response.TaskListResponse;

import java.util.List;

/**
 * 提现页面
 */
public class WithDrawContract {
	/**
	 * Presenter side of the withdraw page. Each request reports its result back through
	 * IWithDrawView.
	 */
	public interface IWithDrawPresent {

		/**
		 * 检查金币是否能够提现
		 *
		 * @param type 现金/余额 提现
		 */
		void queryWithDrawStatus(String type);

		/**
		 * 绑定微信
		 * @param openid
		 * @param unionid
		 * @param nickName
		 * @param headPic
		 * @param codeId
		 * @param currentGold
		 */
		void bindWeiXin(String openid, String unionid, String nickName, String headPic, String codeId,long currentGold);

		/**
		 * 绑定微信
		 * @param openid
		 * @param unionid
		 * @param nickName
		 * @param headPic
		 * @param codeId
		 * @param currentGold
		 * @param isReplaceBind 	 是否是换绑
		 */
		void bindWeiXin(String openid, String unionid, String nickName, String headPic, String codeId,long currentGold,boolean isReplaceBind);

		/**
		 * 申请提现
		 *
		 * @param totalAmount 提现金额 分
		 * @param extract     提现入口
		 * @param mobile      手机号
		 * @param moneyType   s 微信提现 b余额提现
		 */
		void applyWithDraw(long totalAmount, String extract, String mobile, String moneyType, String currentGold,String withDrawRadio);

		public void showQuickWithDialog();

	}

	/**
	 * 提现
	 */
	public interface IWithDrawView extends BaseMvpContract.IVIew {
		/**
		 * 检查提现状态返回
		 */
		void withDrawStatus(BaseResponse<QueryStatusResponse> response);

		/**
		 * 申请提现之后返回
		 *
		 * @param msg
		 */
		void applyWithDrawResult(String msg);

		/**
		 * 绑定微信成功
		 *
		 * @param headPic
		 */
		void bindWxSuccess(String headPic);

		/**
		 * 能够提现
		 */
		void canWithDraw();

		void withDrawFail();

		/**
		 * The type string is handed back unchanged with the task list.
		 */
		void setTaskActiveList(List<TaskListResponse> data, String type);
	}

}
