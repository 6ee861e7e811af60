/*
 * Shows the account-and-security screen with phone, WX and QQ rows. Each row is shown either as
 * bound, with the value on the right and a bound icon on the left, or as unbound, with an
 * off-switch icon whose tap starts binding for that account type. Phone binding goes through
 * BindPhoneDialog: its code and submit callbacks pass to BindPhonePresent, and bindPhoneSuccess
 * stores the number and updates the row. WX and QQ binding start MobAuth; the result comes back as
 * a MobAuthEvent on the main thread and is sent to the presenter. bindWXSuccess and bindQQSuccess
 * then redraw those rows from the stored names.
 */
package com.telvavex.module_mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.contract.BindPhoneContract;
import com.telvavex.module_mine.present.BindPhonePresent;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.dialog.BindPhoneDialog;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号与安全
 */
@Route(path = "/module_mine/activity/bindAccount")
public class PrivacyActivity extends BaseUIActivity<BindPhonePresent> implements BindPhoneContract.IBindPhoneView, BindPhoneDialog.BindPhoneClickListener {

    @BindView(R2.id.rlBindAccountPhoneNum)
    public SuperTextView rlBindAccountPhoneNum;
    @BindView(R2.id.rlBindWX)
    public SuperTextView rlBindWX;
    @BindView(R2.id.rlBindQQ)
    public SuperTextView rlBindQQ;

    /**
     * Created on the first phone-bind tap and reused afterwards; this activity is set as its click
     * listener.
     */
    public BindPhoneDialog phoneDialog;

    @Override
    public BindPhonePresent ProvidePresent() {
        // The presenter gets this activity both as its context and as the view that receives
        // binding results.
        return new BindPhonePresent(this, this);
    }


    @Override
    public CharSequence getBarTitle() {
        return "账号与安全";
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_bind_account;
    }

    @Override
    public void initView() {

        //初始化 手机号状态数据
        if (UserInfoUtil.isBindPhone()) {
            // A bound phone number is shown masked by changePhoneWithStar.
            showBoundValue(rlBindAccountPhoneNum, StringUtil.changePhoneWithStar(UserInfoUtil.getUserInfo("phoneNo")));
            showLeftIcon(rlBindAccountPhoneNum, R.drawable.icon_safe_sj_bind);
        }else{
            // The action codes 0, 1 and 2 given here select the branch taken in handleBindAction
            // when the switch icon is tapped.
            setupBindSwitch(rlBindAccountPhoneNum, 0);
        }

        //初始化 微信状态数据
        if (UserInfoUtil.isBindWX()) {
            showBoundValue(rlBindWX, UserInfoUtil.getUserInfo("wxName"));
            showLeftIcon(rlBindWX, R.drawable.icon_safe_wx_bind);
        }else{
            setupBindSwitch(rlBindWX, 1);
        }

        //初始化 QQ状态数据
        if (UserInfoUtil.isBindQQ()) {
            showBoundValue(rlBindQQ, UserInfoUtil.getUserInfo("qqName"));
            showLeftIcon(rlBindQQ, R.drawable.icon_safe_qq_bind);
        }else{
            setupBindSwitch(rlBindQQ, 2);
        }
    }

    /**
     * Opens the account logoff application screen through ARouter.
     */
    @OnClick(2131429108)
    public void onViewClicked() {
        ARouter.getInstance().build("/module_mine/activity/acclogoff_apply").navigation();
    }

    /**
     * 增加右面开关图标
     * @param superTextView
     */
    public final void setupBindSwitch(SuperTextView superTextView,final int actionType) {
        // Clears any value text and shows the off-switch icon as the tap target; only that right
        // icon starts binding, not the whole row.
        superTextView.setRightString("");
        superTextView.getRightIconIV().setVisibility(View.VISIBLE);
        superTextView.setRightIcon(R.drawable.icon_switch_off);
        superTextView.setPadding(0,0, DensityUtil.dp2px(10),0);
        superTextView.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onClickListener(ImageView rightIconIV) {
                handleBindAction(actionType);
            }
        });
    }

    /**
     * 展示已绑定的值
     * @param superTextView
     * @param content
     */
    public final void showBoundValue(SuperTextView superTextView,String content) {
        // Hiding the right icon stops the switch from being tapped, while the listener set by
        // setupBindSwitch stays attached to the hidden icon.
        superTextView.getRightIconIV().setVisibility(View.GONE);
        superTextView.setRightString(content);
        superTextView.setRightViewInRight();
        // The left padding is set to the view's current left position, not to its existing
        // padding, and the right padding becomes 20dp.
        superTextView.setPadding(superTextView.getLeft(),0,DensityUtil.dp2px(20),0);
    }

    /**
     * 显示左边图标
     * @param superTextView
     * @param resid
     */
    public final void showLeftIcon(SuperTextView superTextView,int resid) {
        superTextView.setLeftIcon(resid);
    }

    /**
     * 确认发送手机验证码
     * @param phone
     */
    @Override
    public void getCodeClick(String phone) {
        getPresent().bindPhoneGetMarkCode(phone);
    }

    /**
     * 绑定手机号
     * @param phone
     * @param code
     */
    @Override
    public void submitClick(String phone, String code) {
        getPresent().bindPhoneSureSubmit(phone, code);
    }

    /**
     * 绑定手机号成功
     * @param phone
     */
    @Override
    public void bindPhoneSuccess(String phone) {
        // Saves the number and sets userType to "1" in local user info before showing the row as
        // bound.
        UserInfoUtil.saveUserInfo("phoneNo", phone);
        UserInfoUtil.saveUserInfo("userType", "1");
        showBoundValue(rlBindAccountPhoneNum, StringUtil.changePhoneWithStar(phone));
        showLeftIcon(rlBindAccountPhoneNum, R.drawable.icon_safe_sj_bind);
        // The dialog is dismissed only if it was created; the null check guards against a success
        // arriving without it.
        if(phoneDialog!=null){
            phoneDialog.dismiss();
        }
    }

    @Override
    public void bindQQSuccess() {
        // The name is read from stored user info, so it must have been saved before this callback;
        // an unset name shows whatever getUserInfo returns.
        showBoundValue(rlBindQQ, UserInfoUtil.getUserInfo("qqName"));
        showLeftIcon(rlBindQQ, R.drawable.icon_safe_qq_bind);
        ToastUtils.showLong("绑定QQ成功");
    }

    @Override
    public void bindWXSuccess() {
        showBoundValue(rlBindWX, UserInfoUtil.getUserInfo("wxName"));
        showLeftIcon(rlBindWX, R.drawable.icon_safe_wx_bind);
        ToastUtils.showLong("绑定微信成功");
    }

    /**
     * 显示绑定手机弹窗
     */
    public final void showBindPhoneDialog(){
        if(phoneDialog==null){
            phoneDialog = new BindPhoneDialog(this);
            phoneDialog.setBindPhoneClickListener(this);
        }
        phoneDialog.show();
    }

    // 0: 手机号, 1: 微信, 2: QQ
    public final void handleBindAction(int bindType){
        // The values are swapped: type 1 (WX) passes 2 to MobAuth.auth and type 2 (QQ) passes 1,
        // matching the getType values that onAuthComplete checks. Any other value does nothing.
        switch (bindType){
            case 0:
                showBindPhoneDialog();
                break;
            case 1:
                MobAuth.auth(2, MobAuth.BindAccountType);
                break;
            case 2:
                MobAuth.auth(1, MobAuth.BindAccountType);
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        // Opts this screen into EventBus; onAuthComplete is the subscriber that relies on it.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent mobAuthEvent){
        // Events whose auth type is not BindAccountType are ignored, as are type values other than
        // 2 and 1.
        if(mobAuthEvent.getType()== 2 && mobAuthEvent.getAuthType() == MobAuth.BindAccountType){
            //绑定微信
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
                getPresent().bindWX(mobAuthEvent.getHeadPic(),mobAuthEvent.getNickname(),
                        mobAuthEvent.getOpenId(),
                        mobAuthEvent.getSex(), mobAuthEvent.getUnionId());
            }
        }else if(mobAuthEvent.getType() == 1 && mobAuthEvent.getAuthType() == MobAuth.BindAccountType){
            //绑定QQ
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("qqName"))) {
                // The same guard applies to QQ: the presenter is called only while qqName is
                // empty.
                getPresent().bindQq(mobAuthEvent.getHeadPic(),mobAuthEvent.getNickname(),
                        mobAuthEvent.getOpenId(),
                        mobAuthEvent.getSex(), mobAuthEvent.getUnionId());
            }
        }
    }
}
