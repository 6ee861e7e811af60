/*
 * Connects LoginFragment's @BindView fields and its @OnClick method to the views of an inflated
 * layout, and undoes that link on unbind. The constructor looks up each view in source by id and
 * casts it to the field's type. For each clickable view it installs a DebouncingOnClickListener
 * that forwards to target.onViewClicked and keeps the view in a field of its own. unbind must run
 * once after the constructor: it clears the fragment's view fields and detaches those listeners,
 * and a second call throws.
 */
package com.telvavex.module_mine.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telvavex.module_mine.R;
import com.belraren.custom.widget.input.SplitEditTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public LoginFragment target;

  /**
   * These nine fields hold the clickable views so unbind can remove their listeners; three of them
   * (ivCloseCode, tvUserProtocal, tvPrivacy) have no matching field in the fragment.
   */
  public View btnGetCodeView;

  public View llWxLoginView;

  public View quickLoginView;

  public View qqLoginView;

  public View otherLoginView;

  public View accountFibView;

  public View ivCloseCodeView;

  public View tvUserProtocalView;

  public View tvPrivacyView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the description string naming the field, when the id is
    // missing or the view has another type.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'etPhoneNum'", EditText.class);
    target.tvPhoneLastLogin = Utils.findRequiredViewAsType(source, R.id.tvPhoneLastLogin, "field 'tvPhoneLastLogin'", TextView.class);
    // Clickable views are found once as a plain View and then cast, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, on top
    // of the 1000 ms check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWxLogin, "field 'llWxLogin' and method 'onViewClicked'");
    target.llWxLogin = Utils.castView(view, R.id.llWxLogin, "field 'llWxLogin'", LinearLayout.class);
    llWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWXTip = Utils.findRequiredViewAsType(source, R.id.tvWXTip, "field 'tvWXTip'", TextView.class);
    target.tvQQLastLogin = Utils.findRequiredViewAsType(source, R.id.tvQQLastLogin, "field 'tvQQLastLogin'", TextView.class);
    target.tvQuickLastLogin = Utils.findRequiredViewAsType(source, R.id.tvQuickLastLogin, "field 'tvQuickLastLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quickLogin, "field 'quickLogin' and method 'onViewClicked'");
    target.quickLogin = Utils.castView(view, R.id.quickLogin, "field 'quickLogin'", TextView.class);
    quickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLogin, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = Utils.castView(view, R.id.qqLogin, "field 'qqLogin'", TextView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherLogin, "field 'otherLogin' and method 'onViewClicked'");
    target.otherLogin = Utils.castView(view, R.id.otherLogin, "field 'otherLogin'", TextView.class);
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlPhoneType = Utils.findRequiredViewAsType(source, R.id.rlPhoneType, "field 'rlPhoneType'", RelativeLayout.class);
    target.tvLoginTips = Utils.findRequiredViewAsType(source, R.id.tvLoginTips, "field 'tvLoginTips'", TextView.class);
    target.animView = Utils.findRequiredViewAsType(source, R.id.animView, "field 'animView'", LottieAnimationView.class);
    target.etCodeInput = Utils.findRequiredViewAsType(source, R.id.etCodeInput, "field 'etCodeInput'", SplitEditTextView.class);
    target.llInputNum = Utils.findRequiredViewAsType(source, R.id.llInputNum, "field 'llInputNum'", LinearLayout.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountFib, "field 'accountFib' and method 'onViewClicked'");
    target.accountFib = Utils.castView(view, R.id.accountFib, "field 'accountFib'", TextView.class);
    accountFibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlPhoneInput = Utils.findRequiredViewAsType(source, R.id.rlPhoneInput, "field 'rlPhoneInput'", RelativeLayout.class);
    target.llWxTips = Utils.findRequiredViewAsType(source, R.id.llWxTips, "field 'llWxTips'", LinearLayout.class);
    // ivCloseCode, tvUserProtocal and tvPrivacy get only a click listener, so their description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.ivCloseCode, "method 'onViewClicked'");
    ivCloseCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserProtocal, "method 'onViewClicked'");
    tvUserProtocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the fragment is null, so methods that use them, such as
    // showPhoneLogin, need a bound view.
    target.etPhoneNum = null;
    target.tvPhoneLastLogin = null;
    target.btnGetCode = null;
    target.llWxLogin = null;
    target.tvWXTip = null;
    target.tvQQLastLogin = null;
    target.tvQuickLastLogin = null;
    target.quickLogin = null;
    target.qqLogin = null;
    target.otherLogin = null;
    target.rlPhoneType = null;
    target.tvLoginTips = null;
    target.animView = null;
    target.etCodeInput = null;
    target.llInputNum = null;
    target.tvPhoneNum = null;
    target.accountFib = null;
    target.rlPhoneInput = null;
    target.llWxTips = null;

    // Listeners are removed through the fields kept here, because the fragment's fields are
    // already null and three views never had one.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    llWxLoginView.setOnClickListener(null);
    llWxLoginView = null;
    quickLoginView.setOnClickListener(null);
    quickLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
    accountFibView.setOnClickListener(null);
    accountFibView = null;
    ivCloseCodeView.setOnClickListener(null);
    ivCloseCodeView = null;
    tvUserProtocalView.setOnClickListener(null);
    tvUserProtocalView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
  }
}
