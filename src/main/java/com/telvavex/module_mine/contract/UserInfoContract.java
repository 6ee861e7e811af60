package com.telvavex.module_mine.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.UserInfoResponse;

/**
 * 个人主页（UserInfoFragment）
 */
public class UserInfoContract {

	public interface View extends BaseMvpContract.IVIew {
		/**
		 * 主页资料返回
		 */
		void setUserInfo(UserInfoResponse userInfoResponse);

		/**
		 * 关注/取消关注结果
		 *
		 * @param result        请求是否成功
		 * @param isFocus       "1" 关注，"2" 取消关注
		 * @param operateUserId 被操作的用户
		 */
		void setFocusResult(boolean result, String isFocus, String operateUserId);
	}
}
