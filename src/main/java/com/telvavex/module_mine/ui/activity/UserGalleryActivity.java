/*
 * Shows a full-screen, swipeable gallery of photos passed in through the intent, and closes itself
 * when there is nothing to show or when a photo is tapped. initView reads a pipe-separated string
 * of image addresses and a starting index from the intent, then hands both to showPhotos.
 * showPhotos splits the string into a list, sets up the banner (no auto-play, no looping, slider
 * indicator bound to bvIndicator) and feeds the list to a holder that draws each image.
 */
package com.telvavex.module_mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.ui.viewholder.UserHeadPictureFitWidthViewHolder;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户相册，展示大图
 */
@Route(path = "/module_mine/activity/usergallery")
public class UserGalleryActivity extends BaseUIActivity {

    //人物本事图片展示
    @BindView(R2.id.bvUserPics)
    public BannerViewPager<String, UserHeadPictureFitWidthViewHolder> bvUserPics;
    @BindView(R2.id.bvIndicator)
    public IndicatorView bvIndicator;
    @BindView(R2.id.rlUserPics)
    public RelativeLayout rlUserPics;
    /**
     * Start page read from the "show_photos_index" extra; defaults to 0 when the extra is absent.
     */
    public int photoIndex;

    @Override
    public BaseMvpPresent ProvidePresent() {
        // No presenter: the screen makes no requests and only displays what the intent carries.
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_user_gallery;
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public void initView() {
        // Hides the title bar so the photos fill the screen.
        setTitleBarEnable(false);
        photoIndex = getIntent().getIntExtra("show_photos_index", 0);
        String photos = getIntent().getStringExtra("show_photos");
        // A missing "show_photos" extra arrives here as null and takes the closing branch in
        // showPhotos.
        showPhotos(photos);
    }


    /**
     * 展示头像和图片
     *
     * @param photos 以“|”分隔的图片地址，为空时直接关闭页面
     */
    public final void showPhotos(final String photos) {
        // Null or empty input skips all banner setup and closes the screen instead.
        if (!TextUtils.isEmpty(photos)) {

            // The bracket makes the pipe a literal character rather than regex alternation, so
            // "a.jpg|b.jpg" splits into two entries; trailing empty pieces from a final pipe are
            // dropped by String.split.
            String[] photoArray = photos.split("[|]");
            // Copies the fixed-size Arrays.asList view into a resizable ArrayList before passing
            // it to the banner.
            List<String> originPhotoLists = new ArrayList<>(Arrays.asList(photoArray));
            //绑定Banner-图片列表
            bvUserPics.setAutoPlay(false)
                    .setCanLoop(false)
                    .setIndicatorStyle(4)
                    .setIndicatorVisibility(View.VISIBLE)
                    .setIndicatorView(bvIndicator)
                    .setRoundCorner(6)
                    .setIndicatorSliderWidth(SizeUtils.dp2px(8), SizeUtils.dp2px(4))
                    .setIndicatorSliderGap(SizeUtils.dp2px(4))
                    .setIndicatorSliderColor(getResources().getColor(R.color.color_d8d8d8), getResources().getColor(R.color.color_main_tone))
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            // A tap on any page closes the gallery, whatever its position.
                            finish();
                        }
                    })
                    .setOnPageLongClickListener(new BannerViewPager.OnPageLongClickListener() {
                        @Override
                        public void onPageLongClick(int position) {
                        }
                    })
                    .setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                        @Override
                        public void onPageSelected(int i) {
                            super.onPageSelected(i);
                            bvUserPics.setCurrentItem(i);
                        }
                    })
                    .setHolderCreator(UserHeadPictureFitWidthViewHolder::new).create(originPhotoLists);
            // Runs only after create() has received the list, so the starting index from the
            // intent is applied to a banner that already holds its pages.
            bvUserPics.onPageSelected(photoIndex);
        } else {
            finish();
        }
    }

}
