/**
 * Stand-in gallery screen of PictureSelector (must be declared in the app manifest). Listing and
 * picking images/videos from MediaStore is NOT implemented: in pick mode the screen finishes at
 * once with RESULT_CANCELED and an empty media list, and a forResult listener gets onCancel().
 * Its preview modes show the given images one at a time (tap for the next; a tap on the last one
 * closes) or play one video (tap or end closes).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePickerActivity extends Activity {

    private static final String EXTRA_MODE = "picture_mode";
    private static final String EXTRA_POSITION = "picture_position";
    private static final String EXTRA_MEDIA = "picture_media";
    private static final String EXTRA_PATH = "picture_path";
    private static final int MODE_PICK = 0;
    private static final int MODE_PREVIEW = 1;
    private static final int MODE_VIDEO = 2;

    private static OnResultCallbackListener<LocalMedia> pendingListener;
    private static ImageEngine previewEngine;

    private List<LocalMedia> previewList;
    private int previewIndex;
    private ImageView imageView;

    static void startPick(Activity from, int requestCode, OnResultCallbackListener<LocalMedia> listener) {
        pendingListener = listener;
        Intent intent = new Intent(from, PicturePickerActivity.class).putExtra(EXTRA_MODE, MODE_PICK);
        try {
            if (requestCode >= 0) {
                from.startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            new Handler(Looper.getMainLooper()).post(PicturePickerActivity::deliverCancel);
        }
    }

    static void startPreview(Activity from, int position, ArrayList<LocalMedia> media, ImageEngine engine) {
        previewEngine = engine;
        Intent intent = new Intent(from, PicturePickerActivity.class)
                .putExtra(EXTRA_MODE, MODE_PREVIEW)
                .putExtra(EXTRA_POSITION, position)
                .putParcelableArrayListExtra(EXTRA_MEDIA, media);
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    static void startVideo(Activity from, String path) {
        Intent intent = new Intent(from, PicturePickerActivity.class)
                .putExtra(EXTRA_MODE, MODE_VIDEO)
                .putExtra(EXTRA_PATH, path);
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private static void deliverCancel() {
        OnResultCallbackListener<LocalMedia> listener = pendingListener;
        pendingListener = null;
        if (listener != null) listener.onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PICK);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        if (mode == MODE_PREVIEW) {
            previewList = getIntent().getParcelableArrayListExtra(EXTRA_MEDIA);
            previewIndex = getIntent().getIntExtra(EXTRA_POSITION, 0);
            if (previewList == null || previewList.isEmpty()) {
                finish();
                return;
            }
            imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.setOnClickListener(v -> {
                previewIndex++;
                if (previewIndex >= previewList.size()) finish();
                else showPreview();
            });
            previewIndex = Math.max(0, Math.min(previewIndex, previewList.size() - 1));
            showPreview();
        } else if (mode == MODE_VIDEO) {
            VideoView video = new VideoView(this);
            root.addView(video, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            root.setOnClickListener(v -> finish());
            video.setOnCompletionListener(mp -> finish());
            video.setOnErrorListener((mp, what, extra) -> {
                finish();
                return true;
            });
            video.setVideoURI(toUri(getIntent().getStringExtra(EXTRA_PATH)));
            video.start();
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, new ArrayList<LocalMedia>());
            setResult(RESULT_CANCELED, data);
            finish();
            deliverCancel();
        }
    }

    private void showPreview() {
        LocalMedia media = previewList.get(previewIndex);
        String path = media.getCompressPath() != null && !media.getCompressPath().isEmpty()
                ? media.getCompressPath() : media.getPath();
        if (path == null) {
            imageView.setImageDrawable(null);
        } else if (previewEngine != null) {
            previewEngine.loadImage(this, path, imageView);
        } else {
            imageView.setImageURI(toUri(path));
        }
    }

    private static Uri toUri(String path) {
        if (path == null) return Uri.EMPTY;
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
