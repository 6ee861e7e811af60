package com.telvavex.module_mine.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;

/**
 * 账号与安全：绑定手机号、微信、QQ
 */
public class BindPhoneContract {

    public interface IBindPhoneView extends BaseMvpContract.IVIew {
        /**
         * 手机号绑定成功
         *
         * @param phone 绑定的手机号
         */
        void bindPhoneSuccess(String phone);

        /**
         * QQ绑定成功，绑定后的 qqName 已存入用户信息
         */
        void bindQQSuccess();

        /**
         * 微信绑定成功，绑定后的 wxName 已存入用户信息
         */
        void bindWXSuccess();
    }
}
