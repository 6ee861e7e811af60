/*
 * Wraps Glide for common image loads: plain, placeholder-backed, rounded, blurred, circular, gif
 * first frame, width-fitted and background loads. Most methods first return when the view is null
 * or when isDestroy reports its context as a finishing or destroyed Activity. Some bind the
 * request to the view's context so it follows that screen's lifecycle, while others use the
 * application from Utils.getApp(). Avatar loads pass multi-URL strings through getFirstUrl and
 * pick the error drawable by login state.
 */
package com.belraren.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belraren.common.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BlurTransformation;

/**
 * @Des 图片加载
 */
public class ImageLoaderUtil {

    public static String getFirstUrl(String url) {
        // Takes the part before the first '|'; the bar sits in a character class because split
        // takes a regex. "a.jpg|b.jpg" gives "a.jpg", and "|b.jpg" gives an empty string.
        if (!url.contains("|")) {
            return url;
        } else {
            String array[] = url.split("[|]");
            List<String> urlList = new ArrayList<>(Arrays.asList(array));
            return urlList.get(0);
        }
    }

    /**
     * 如果上下文已经destroy 则返回true
     *
     * @param context context
     * @return 如果上下文已经destroy 则返回true
     */
    public static boolean isDestroy(Context context) {
        // Null counts as destroyed, while a non-Activity context such as the Application never
        // does. Glide.with rejects a destroyed Activity, which is why loads check this first.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * 加载网络图片
     *
     * @param url  图片url
     * @param view view
     */
    public static void load(String url, ImageView view) {
        // Same as the three-argument load with compress false, so the URL is used as given.
        load(url, view, false);
    }

    public static void loadLocalResource(@DrawableRes int resid, ImageView view) {
        if (view == null) {
            return;
        }

        if (isDestroy(view.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.drawable_image_placeholder_default)
                .error(R.drawable.drawable_image_placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Bound to the view's context, so the request follows that Activity's lifecycle.
        Glide.with(view.getContext()).load(resid).apply(options).into(view);
    }

    /**
     * 加载网络图片
     *
     * @param url  图片url
     * @param view view
     */
    public static void load(String url, ImageView view, boolean compress) {
        if (view == null) {
            // Unlike the quiet null checks elsewhere, a null view throws here.
            throw new RuntimeException("图片控件不能为null");
        }
        if (isDestroy(view.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.drawable_image_placeholder_default)
                .error(R.drawable.drawable_image_placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Loads through the application context, so the request is not tied to the screen's
        // lifecycle. When compress is true, a fixed query suffix is appended to the URL.
        Glide.with(Utils.getApp())
                .load(compress ? url + "?imageView2/0/w/600/h/600" : url)
                .apply(options).into(view);
    }

    /**
     * 加载网络图片，无占位图
     *
     * @param url  图片url
     * @param view view
     */
    public static void loadNoDefault(String url, ImageView view) {
        if (view == null) {
            throw new RuntimeException("图片控件不能为null");
        }
        if (isDestroy(view.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // No placeholder or error image is set, and the result is center-cropped to the view's
        // bounds.
        Glide.with(Utils.getApp())
                .load(url).apply(options).centerCrop().into(view);
    }

    /**
     * 加载网络图片
     *
     * @param url       图片url
     * @param imageView imageView
     */
    public static void loadPicsFitWidth(String url, ImageView imageView) {
        // Sizes the view before loading, at screen width by 100 px, so the listener below has a
        // known width to scale against.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        layoutParams.width = widthPixels;
        layoutParams.height = 100;
        imageView.setLayoutParams(layoutParams);
        // Corners are rounded by 10 px.
        Glide.with(Utils.getApp())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if (imageView == null) {
                            return false;
                        }
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            // FIT_XY stretches the drawable to fill the box, which matches the
                            // image's aspect ratio once the height is recomputed below.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // 按宽度等比计算高度
                        float scale = ((float) params.width) / resource.getIntrinsicWidth();
                        // Height keeps the image's aspect ratio at the preset width. A 540 by 300
                        // image in a 1080 px wide view gives scale 2 and a height of 600 plus top
                        // and bottom padding.
                        int vh = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        params.height = vh;
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still put the drawable into the view after
                        // the resize.
                        return false;
                    }
                })
                .into(imageView);
    }


    public static void preloadGifFirstFrame(Object model, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (isDestroy(imageView.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.drawable_image_placeholder_default)
                .error(R.drawable.drawable_image_placeholder_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // asGif with preload fetches the gif into Glide's caches without a view target; the
        // listener then shows only the first frame as a static bitmap. The model can be anything
        // Glide accepts, such as a URL or a resource id.
        Glide.with(imageView.getContext())
                .asGif()
                .load(model)
                .apply(options)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setImageBitmap(resource.getFirstFrame());
                        return false;
                    }
                })
                .preload();
    }


    /**
     * 加载网络图片 圆角5dp
     *
     * @param url
     * @param view
     */
    public static void loadRound5Image(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (isDestroy(view.getContext())) {
            return;
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut on the final cropped
        // bounds; 5 dp is converted to pixels first.
        Glide.with(view.getContext())
                .load(url)
                .apply(new RequestOptions().
                        transform(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(5f))))
                .into(view);
    }

    /**
     * 加载网络图片
     *
     * @param url  图片url
     * @param view view
     */
    public static void loadBlurImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (isDestroy(view.getContext())) {
            return;
        }
        // Crops to the view, then blurs with the settings of BlurTransformation's one-argument
        // constructor.
        Glide.with(view.getContext())
                .load(url)
                .apply(new RequestOptions().
                        transform(new CenterCrop(), new BlurTransformation(view.getContext())))
                .into(view);
    }

    /**
     * 加载网络图片 diy模糊策略
     *
     * @param url            图片url
     * @param view           view
     * @param blurRadius     模糊度
     * @param downSampleSize 缩放度
     */
    public static void loadBlurImage(String url, ImageView view, int blurRadius, int downSampleSize) {
        if (view == null) {
            return;
        }
        if (isDestroy(view.getContext())) {
            return;
        }
        // bitmapTransform replaces the transformations with this blur alone, so unlike the
        // overload above nothing is center-cropped.
        Glide.with(view.getContext())
                .load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(view.getContext(), blurRadius, downSampleSize)))
                .into(view);
    }

    /**
     * 加载头像
     *
     * @param url  图片url
     * @param view 头像view
     */
    public static void loadCircleImage(String url, ImageView view) {
        // An empty URL or a null view leaves the view's current image untouched.
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        String uriUrl = getFirstUrl(url);
        // Catches input such as "|b.jpg", whose first part is empty.
        if (TextUtils.isEmpty(uriUrl) || view == null) {
            return;
        }
        if (isDestroy(view.getContext())) {
            return;
        }
        // The error image depends on the login state at call time. DiskCacheStrategy.ALL keeps
        // both the source and the circular result on disk.
        RequestOptions options = new RequestOptions()
                .transform(new GlideCircleTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(UserInfoUtil.isLogin() ? R.drawable.icon_default_head : R.drawable.icon_default_head_nologin);
        Glide.with(Utils.getApp())
                .load(uriUrl).apply(options)
                .into(view);
    }

    /**
     * 加载头像
     *
     * @param url  图片url
     * @param view 头像view
     */
    public static void loadImageToCircleHeader(String url, CircleImageView view) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        String uriUrl = getFirstUrl(url);
        if (TextUtils.isEmpty(uriUrl) || view == null) {
            return;
        }
        if (isDestroy(view.getContext())) {
            return;
        }
        // Same as loadCircleImage but without an explicit disk cache strategy, so Glide's default
        // caching applies.
        RequestOptions options = new RequestOptions()
                .transform(new GlideCircleTransform())
                .error(UserInfoUtil.isLogin() ? R.drawable.icon_default_head : R.drawable.icon_default_head_nologin);
        Glide.with(Utils.getApp())
                .load(uriUrl).apply(options)
                .into(view);
    }

    /**
     * 加载任务背景
     *
     * @param url        图片url
     * @param targetView 希望获取图片的bg的view
     */
    public static void loadViewBg(String url, final View targetView) {
        if (targetView == null) {
            return;
        }
        if (isDestroy(targetView.getContext())) {
            return;
        }
        Glide.with(targetView.getContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The background is set via post, on the view's next message-queue turn;
                        // returning true tells Glide the resource has been handled.
                        targetView.post(() -> targetView.setBackground(resource));
                        return true;
                    }
                })
                .preload();
    }
}
