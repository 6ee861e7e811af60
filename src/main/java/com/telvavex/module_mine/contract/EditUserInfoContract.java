package com.telvavex.module_mine.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.entity.TokenEntity;
import com.telvavex.module_mine.dialog.SelectBrithDialog;
import com.telvavex.module_mine.dialog.SelectSexDialog;

/**
 * 编辑个人资料
 */
public class EditUserInfoContract {

	/**
	 * selectSex / selectTime have the dialogs' callback shapes, so the view itself is handed to
	 * SelectSexDialog and SelectBrithDialog as their listener.
	 */
	public interface IUserInfoView extends BaseMvpContract.IVIew, SelectSexDialog.SelectSexCallBackListener,
			SelectBrithDialog.SelectTimeCallBackListener {

		/**
		 * 保存成功后关闭页面
		 */
		void finishMe();

		/**
		 * 查询到当前资料
		 */
		void querySuccessUserInfo(UserInfoResponse response);

		/**
		 * 输入框确认
		 *
		 * @param text  输入内容
		 * @param state 1 昵称，2 签名
		 */
		void inputSureClick(String text, int state);

		/**
		 * 选择地区
		 */
		void selectAddress(String province, String city, String county, int provinceId, int cityId);

		/**
		 * 选择性别 1 男 2 女
		 */
		@Override
		void selectSex(int sex);

		/**
		 * 选择生日，月份从 1 开始
		 */
		@Override
		void selectTime(int year, int month, int day);

		/**
		 * 获取到七牛上传凭证
		 */
		void queryTokenSuccess(TokenEntity token);

		/**
		 * 图片上传完成
		 *
		 * @param coverUrl 所有图片地址，以“|”分隔
		 */
		void uploadSuccess(String coverUrl);

		/**
		 * 保存按钮是否可点（可在子线程调用）
		 */
		void setSubBtnEnable(boolean enable);
	}
}
