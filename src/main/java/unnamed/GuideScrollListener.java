/*
 * Turns the image strip under a swipe guide. GestureLayout reports a swipe direction, and turnPage
 * finds the list item at position through the presenter's view. It then moves that item's banner
 * by one page within bounds and finally removes the guide through controller.
 */
package unnamed;

import android.view.View;

import com.app.hubert.guide.core.Controller;
import com.belraren.custom.widget.GestureLayout;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.presenter.SquareDetailPresenter;
import com.zhpan.bannerview.BannerViewPager;

/**
 * 图集"左右滑动切换图片"引导上的滑动：按滑动方向切换引导下面那条图集的图片，并关闭引导。
 */
public class GuideScrollListener implements GestureLayout.scrollDirectionListener {

    public final SquareDetailPresenter presenter;
    public final Controller controller;
    public final int position;

    public GuideScrollListener(SquareDetailPresenter presenter, Controller controller, int position) {
        this.presenter = presenter;
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onScrollLeft() {
        // A leftward swipe advances, as in a pager.
        turnPage(1);
    }

    @Override
    public void onScrollRight() {
        turnPage(-1);
    }

    /**
     * @param step 1 下一张，-1 上一张
     */
    public final void turnPage(int step) {
        // If the view, layout manager, item or banner is missing, no page turns, but the guide
        // still closes below.
        if (presenter != null && presenter.mvpView != null && presenter.mvpView.getLayoutManger() != null) {
            View itemView = presenter.mvpView.getLayoutManger().findViewByPosition(position);
            if (itemView != null) {
                BannerViewPager banner = itemView.findViewById(R.id.bannerImages);
                if (banner != null && banner.getViewPager() != null && banner.getViewPager().getAdapter() != null) {
                    int target = banner.getViewPager().getCurrentItem() + step;
                    // No wrap-around: with 3 images and index 2 showing, a next swipe gives 3,
                    // which is ignored.
                    if (target >= 0 && target < banner.getViewPager().getAdapter().getCount()) {
                        banner.setCurrentItem(target);
                    }
                }
            }
        }
        if (controller != null && controller.isShowing()) {
            controller.remove();
        }
    }
}
