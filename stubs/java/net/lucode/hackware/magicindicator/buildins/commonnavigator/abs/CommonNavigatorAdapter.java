/*
 * Small working replacement for MagicIndicator's CommonNavigatorAdapter, written from the project's
 * calls: the count, one title view per index and an optional indicator; notifyDataSetChanged makes
 * the navigator that shows the adapter build its row again.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    /** The title at this index; it must be a View. A tap on it goes to its own click listener. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A marker shown under the titles (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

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
