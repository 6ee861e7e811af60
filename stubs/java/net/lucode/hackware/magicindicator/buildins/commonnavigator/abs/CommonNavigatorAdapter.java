/** Stand-in for MagicIndicator's CommonNavigatorAdapter: supplies the title views and the indicator of a CommonNavigator. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** Must return a View implementing IPagerTitleView; it handles its own clicks. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A View implementing IPagerIndicator, or null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Makes every navigator using this adapter rebuild its titles. */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
