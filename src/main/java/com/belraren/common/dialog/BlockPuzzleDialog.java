package com.belraren.common.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.AESUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.InitAuthResponse;

import java.util.Locale;

/**
 * 滑块拼图验证（提现前）。
 * <p>
 * loadCaptcha asks the server for a puzzle (core/finance/initAuth). When one comes back the
 * listener gets onResults(true) and the caller shows this dialog; when the server sends no puzzle
 * the listener gets onResults(false) and the caller goes on. The user drags the slider until the
 * piece fills the gap; the piece's x in the original image is encrypted with the puzzle's
 * secretKey and checked (core/finance/checkAuth). A pass closes the dialog with onResults(false),
 * so the caller goes on with the cash-out; a miss loads a new puzzle.
 */
public class BlockPuzzleDialog extends BaseDialog {

    /**
     * SeekBar 的最大值：滑块位置按千分比计算
     */
    public static final int SLIDER_MAX = 1000;

    @BindView(R2.id.flPuzzle)
    public FrameLayout flPuzzle;
    @BindView(R2.id.ivPuzzleBg)
    public ImageView ivPuzzleBg;
    @BindView(R2.id.ivPuzzlePiece)
    public ImageView ivPuzzlePiece;
    @BindView(R2.id.sbPuzzle)
    public SeekBar sbPuzzle;

    public OnResultsListener resultsListener;
    public InitAuthResponse captcha;
    public Bitmap originalBitmap;
    public Bitmap jigsawBitmap;
    /**
     * 校验请求进行中，期间不再发起新的校验
     */
    public boolean checking;

    public BlockPuzzleDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initView() {
        setContentView(R.layout.dialog_block_puzzle);
        ButterKnife.bind(this);
        sbPuzzle.setMax(SLIDER_MAX);
        // The images are sized to the frame's width, known only once it is laid out.
        flPuzzle.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft) {
                v.post(this::layoutPuzzle);
            }
        });
        sbPuzzle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                movePiece(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                checkPuzzle(seekBar.getProgress());
            }
        });
    }

    public void setOnResultsListener(OnResultsListener resultsListener) {
        this.resultsListener = resultsListener;
    }

    /**
     * 获取拼图
     *
     * @param notifyNeedCheck true: report onResults(true) when a puzzle arrives, so the caller
     *                        shows the dialog; false: only refresh the puzzle on screen
     */
    public void loadCaptcha(final boolean notifyNeedCheck) {
        ApiUtils.initAuth(mContext, new DefaultObserver<BaseResponse<InitAuthResponse>>() {
            @Override
            public void onSuccess(BaseResponse<InitAuthResponse> response) {
                if (applyCaptcha(response.getData())) {
                    if (notifyNeedCheck) {
                        notifyResult(true);
                    }
                } else {
                    // No puzzle to solve: nothing stands in the way of the cash-out.
                    if (isShowing()) {
                        dismiss();
                    }
                    notifyResult(false);
                }
            }
        });
    }

    /**
     * Shows the puzzle images. Returns false when the data holds no usable puzzle.
     */
    public final boolean applyCaptcha(InitAuthResponse data) {
        if (data == null) {
            return false;
        }
        Bitmap original = decodeImage(data.originalImageBase64);
        Bitmap jigsaw = decodeImage(data.jigsawImageBase64);
        if (original == null || jigsaw == null) {
            return false;
        }
        captcha = data;
        originalBitmap = original;
        jigsawBitmap = jigsaw;
        ivPuzzleBg.setImageBitmap(original);
        ivPuzzlePiece.setImageBitmap(jigsaw);
        checking = false;
        sbPuzzle.setProgress(0);
        layoutPuzzle();
        return true;
    }

    /**
     * Base64 text, with or without a "data:image/...;base64," prefix.
     */
    public static Bitmap decodeImage(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String text = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Scales both images by the same factor so the background fills the frame's width and the
     * piece keeps its size relative to it.
     */
    public final void layoutPuzzle() {
        if (originalBitmap == null || jigsawBitmap == null || flPuzzle.getWidth() == 0) {
            return;
        }
        float scale = flPuzzle.getWidth() / (float) originalBitmap.getWidth();
        ViewGroup.LayoutParams bgParams = ivPuzzleBg.getLayoutParams();
        bgParams.width = flPuzzle.getWidth();
        bgParams.height = Math.round(originalBitmap.getHeight() * scale);
        ivPuzzleBg.setLayoutParams(bgParams);
        ViewGroup.LayoutParams pieceParams = ivPuzzlePiece.getLayoutParams();
        pieceParams.width = Math.round(jigsawBitmap.getWidth() * scale);
        pieceParams.height = Math.round(jigsawBitmap.getHeight() * scale);
        ivPuzzlePiece.setLayoutParams(pieceParams);
        movePiece(sbPuzzle.getProgress());
    }

    public final void movePiece(int progress) {
        if (originalBitmap == null || jigsawBitmap == null) {
            return;
        }
        float scale = flPuzzle.getWidth() / (float) originalBitmap.getWidth();
        float maxMove = (originalBitmap.getWidth() - jigsawBitmap.getWidth()) * scale;
        ivPuzzlePiece.setTranslationX(maxMove * progress / SLIDER_MAX);
    }

    /**
     * The slider's share of its track is turned into the piece's x in the original image. For
     * example, a 310 px image with a 47 px piece at half the track gives x = 131.5.
     */
    public final void checkPuzzle(int progress) {
        if (captcha == null || checking || originalBitmap == null || jigsawBitmap == null) {
            return;
        }
        float x = (originalBitmap.getWidth() - jigsawBitmap.getWidth()) * progress / (float) SLIDER_MAX;
        String pointJson = String.format(Locale.US, "{\"x\":%.2f,\"y\":5.0}", x);
        checking = true;
        ApiUtils.checkAuth(mContext, captcha.token, AESUtil.encode(pointJson, captcha.secretKey),
                new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        checking = false;
                        dismiss();
                        notifyResult(false);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        super.onFail(response);
                        // A miss (or a failed request) gets a fresh puzzle.
                        checking = false;
                        sbPuzzle.setProgress(0);
                        loadCaptcha(false);
                    }
                });
    }

    @OnClick({R2.id.ivPuzzleClose, R2.id.tvPuzzleRefresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivPuzzleClose) {
            dismiss();
        } else if (view.getId() == R.id.tvPuzzleRefresh) {
            if (DoubleUtils.isFastDoubleClick(1000) || checking) {
                return;
            }
            sbPuzzle.setProgress(0);
            loadCaptcha(false);
        }
    }

    public final void notifyResult(boolean result) {
        if (resultsListener != null) {
            resultsListener.onResults(result);
        }
    }

    public interface OnResultsListener {
        /**
         * @param result true: a puzzle must be solved (show the dialog); false: go on
         */
        void onResults(boolean result);
    }
}
