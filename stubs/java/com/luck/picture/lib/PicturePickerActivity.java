/**
 * Stand-in gallery screen of PictureSelector (must be declared in the app manifest). In pick mode
 * it lists the images in the device's storage (the DCIM and Pictures folders, newest first) in a
 * grid; a tap picks an image or puts it back (at most the given number), 完成 returns the picks in
 * the order tapped as LocalMedia (path, mime type) with RESULT_OK, and to a forResult listener by
 * onResult; Back returns RESULT_CANCELED (the listener's onCancel). Its preview modes show the
 * given images one at a time (tap for the next; a tap on the last one closes) or play one video
 * (tap or end closes).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Three static starters open this one activity in pick, image-preview or video mode; the listener
 * and image engine pass through static fields, so only one pending pick is tracked at a time.
 * Unlike PictureSelector, which reads the gallery through MediaStore, the pick grid here scans
 * folders on disk.
 */
public class PicturePickerActivity extends Activity {

    private static final String EXTRA_MODE = "picture_mode";
    private static final String EXTRA_POSITION = "picture_position";
    private static final String EXTRA_MEDIA = "picture_media";
    private static final String EXTRA_PATH = "picture_path";
    private static final String EXTRA_MAX = "picture_max";
    private static final int MODE_PICK = 0;
    private static final int MODE_PREVIEW = 1;
    private static final int MODE_VIDEO = 2;

    private static OnResultCallbackListener<LocalMedia> pendingListener;
    private static ImageEngine imageEngine;

    private List<LocalMedia> previewList;
    private int previewIndex;
    private ImageView imageView;
    private final List<File> picked = new ArrayList<>();

    static void startPick(Activity from, int requestCode, int max, ImageEngine engine,
                          OnResultCallbackListener<LocalMedia> listener) {
        pendingListener = listener;
        imageEngine = engine;
        Intent intent = new Intent(from, PicturePickerActivity.class).putExtra(EXTRA_MODE, MODE_PICK)
                .putExtra(EXTRA_MAX, max);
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
        imageEngine = engine;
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
            // A tap moves to the next image and a tap past the last one closes the screen;
            // PictureSelector's preview pages by swiping instead.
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
            showImages(root, getIntent().getIntExtra(EXTRA_MAX, 9));
        }
    }

    private void showImages(FrameLayout root, int max) {
        List<File> images = new ArrayList<>();
        // Only files under DCIM and Pictures are found, because the folders are walked directly
        // rather than queried through MediaStore as PictureSelector does.
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), images);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        int cell = getResources().getDisplayMetrics().widthPixels / 4;
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cellView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                cellView.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                cellView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cellView.setPadding(8, 8, 8, 8);
                File file = getItem(position);
                cellView.setBackgroundColor(picked.contains(file) ? 0xFF26DF8C : Color.BLACK);
                if (imageEngine != null) imageEngine.loadImage(getContext(), file.getPath(), cellView);
                else cellView.setImageURI(Uri.fromFile(file));
                return cellView;
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setEnabled(false);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            File file = images.get(position);
            if (!picked.remove(file) && picked.size() < max) picked.add(file);
            ((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
            done.setText(picked.isEmpty() ? "完成" : "完成(" + picked.size() + "/" + max + ")");
            done.setEnabled(!picked.isEmpty());
        });
        done.setOnClickListener(v -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (File file : picked) {
                LocalMedia media = new LocalMedia();
                media.setPath(file.getPath());
                // The mime type is guessed from the file name alone and is null for an unknown
                // extension, unlike PictureSelector, which takes it from MediaStore.
                media.setMimeType(URLConnection.guessContentTypeFromName(file.getName()));
                result.add(media);
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, result));
            OnResultCallbackListener<LocalMedia> listener = pendingListener;
            pendingListener = null;
            finish();
            if (listener != null) listener.onResult(result);
        });
        root.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(done, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The image files (by their names' mime type) in dir and its folders, hidden ones left out. */
    private static void collectImages(File dir, List<File> into) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isDirectory()) collectImages(file, into);
            else if (type != null && type.startsWith("image/")) into.add(file);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getIntent().getIntExtra(EXTRA_MODE, MODE_PICK) == MODE_PICK) deliverCancel();
    }

    private void showPreview() {
        LocalMedia media = previewList.get(previewIndex);
        String path = media.getCompressPath() != null && !media.getCompressPath().isEmpty()
                ? media.getCompressPath() : media.getPath();
        if (path == null) {
            imageView.setImageDrawable(null);
        } else if (imageEngine != null) {
            imageEngine.loadImage(this, path, imageView);
        } else {
            imageView.setImageURI(toUri(path));
        }
    }

    private static Uri toUri(String path) {
        if (path == null) return Uri.EMPTY;
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }
}
