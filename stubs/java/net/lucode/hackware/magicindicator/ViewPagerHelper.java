/** Stand-in for MagicIndicator's ViewPagerHelper: ties an indicator to an androidx ViewPager, optionally echoing events to a listener. */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {

    /** Receives the bound pager's events after the indicator has handled them. */
    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private ViewPagerHelper() {
    }

    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        bindWithListener(magicIndicator, viewPager, null);
    }

    /**
     * Page scrolls and selections move the indicator and are then forwarded to the listener. The
     * indicator is put on the pager's current page at once; the listener is not called for it.
     */
    public static void bindWithListener(final MagicIndicator magicIndicator, ViewPager viewPager,
                                        final PageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
