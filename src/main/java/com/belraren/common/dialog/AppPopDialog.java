/*
 * Shows a centred pop-up made of one image whose cover picture and target scheme come from a
 * QueryAppPopResponse. initView sizes the image to the screen width with free height, bounded by
 * the screen size, and loads the cover when its address is non-empty. Tapping the image opens the
 * response's app scheme through SchemeUtils.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.net.http.response.QueryAppPopResponse;

/**
 * 弹窗
 */
public class AppPopDialog extends BaseDialog {

    @BindView(R2.id.app_pop_iv_img)
    public ImageView ivImg;

    public QueryAppPopResponse popResponse;

    public AppPopDialog(Context context, QueryAppPopResponse popResponse) {
        super(context, R.style.dialog_with_alpha_anim);
        // Stored before initView, which reads the cover address from it.
        this.popResponse = popResponse;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public final void initView() {
        setContentView(R.layout.dialog_app_pop);
        ButterKnife.bind(this);
        int screenWidth = ScreenUtils.getScreenWidth();
        // The cast assumes the image sits in a FrameLayout. Width fills the screen while height
        // wraps content, and the max bounds keep a tall image within one screen height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivImg.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        ivImg.setLayoutParams(layoutParams);
        ivImg.setMaxWidth(screenWidth);
        ivImg.setMaxHeight(ScreenUtils.getScreenHeight());
        if (popResponse != null && !TextUtils.isEmpty(popResponse.coverImg)) {
            ImageLoaderUtil.load(popResponse.coverImg, ivImg);
        }
    }

    @OnClick({R2.id.app_pop_iv_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.app_pop_iv_img) {
            // Without a response, or with an empty scheme, the tap does nothing and the dialog
            // stays open.
            if (popResponse != null && !TextUtils.isEmpty(popResponse.appScheme)) {
                SchemeUtils.goScheme(getActivity(), popResponse.appScheme);
            }
        }
    }
}
