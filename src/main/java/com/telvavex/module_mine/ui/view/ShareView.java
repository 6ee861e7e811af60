/*
 * Renders a share layout into an invisible child view, captures that layout as a bitmap and writes
 * it as a PNG file on a worker thread. Once the write finishes, control posts back to the main
 * thread: the file is announced to the media store, then the listener or a toast reports success,
 * and the view removes itself. The constructor adds the view to the given rootView, and that
 * attachment lets the posted capture run. Each instance saves once and then detaches itself.
 */
package com.telvavex.module_mine.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.dialog.LoadDialog;
import com.belraren.common.utils.ScreenShotUtil;
import com.belraren.common.utils.mdiastore.ContentResolverUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareView extends FrameLayout {

    @BindView(R2.id.root_view)
    public View root_view;

    /**
     * The name is fixed, so each save overwrites the previous share.png in the same directory.
     */
    public String fileName = "share.png";
    public String filePath;
    public OnSaveStateListener listener;

    public ShareView(@NonNull Context context, ViewGroup rootView, OnSaveStateListener listener) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.module_mine_view_share, this);
        ButterKnife.bind(this);

        this.listener = listener;
        // A runnable posted before the view is attached waits until the addView below attaches it.
        // INVISIBLE, unlike GONE, still lets the layout be measured for the capture.
        captureAndSave();
        setVisibility(View.INVISIBLE);

        rootView.addView(this);
    }

    public final void captureAndSave() {
        post(() -> {
            Bitmap shareBitmap = ScreenShotUtil.getViewBitmap(root_view);

            saveMyBitmap(shareBitmap);
        });
    }

    public final void dismissSelf() {
        // Reached on the main thread from the posted finally block. It closes the loading dialog
        // and detaches this view so it does not linger in rootView.
        LoadDialog.dismissDialog();
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * 保存截屏
     */
    public void saveMyBitmap(Bitmap mBitmap) {
        new Thread(() -> {

            String sdCardDir;
            // Falls back to the app cache directory when external storage is not mounted; an
            // unmounted card gives the cache path followed by /share.png.
            String sdStatus = Environment.getExternalStorageState();
            // 检测sd是否可用
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                sdCardDir = getContext().getCacheDir().getAbsolutePath();
            } else {
                // 获取SD卡根目录
                sdCardDir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
            }
            filePath = sdCardDir + File.separator + fileName;

            File f = new File(filePath);
            boolean saved = false;
            try {
                // 1.创建文件
                f.createNewFile();
                // 2.文件输出流
                FileOutputStream fOut = new FileOutputStream(f);
                // 3.写入字节流数据
                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                // 4.内存清理以及关闭流
                fOut.flush();
                fOut.close();
                // Set only after the stream has been flushed and closed, so a failure at any
                // earlier step leaves saved false.
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
                LoadDialog.dismissDialog();

            } finally {
                // Copied into a final local so the lambda can read it. The result is posted
                // because the toast and the view removal run on the main thread.
                final boolean ok = saved;
                post(() -> {
                    // On failure nothing reaches the listener, which has only a success callback;
                    // the view is still removed.
                    if (ok) {
                        // 通知相册刷新并回调
                        ContentResolverUtils.notifyMediaStore(f);
                        if (listener != null) {
                            listener.onSaveSuccess();
                        } else {
                            ToastUtils.showShort("保存成功");
                        }
                    }
                    dismissSelf();
                });
            }
        }).start();

    }

    public interface OnSaveStateListener {
        void onSaveSuccess();
    }
}
