/** Stand-in for MagicIndicator's CommonPagerTitleView: a title that wraps any content view (child 0) and reports selection changes. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {

    /** Told when this title becomes selected or stops being selected. */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);
    }

    private OnPagerTitleChangeListener listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    /** Makes the view the only child (child 0); it keeps FrameLayout params it already has, else fills the title. */
    public void setContentView(View contentView) {
        removeAllViews();
        if (contentView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (!(lp instanceof FrameLayout.LayoutParams)) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addView(contentView, lp);
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        if (listener != null) {
            listener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        if (listener != null) {
            listener.onDeselected(index, totalCount);
        }
    }
}
