/*
 * Base class for pager page suppliers with two change channels: one observer set by the pager, and
 * a DataSetObservable for any others. notifyDataSetChanged calls the single observer first, while
 * holding a lock on the adapter, and then the observable outside that lock.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /**
     * Each call to setViewPagerObserver replaces this observer, and passing null stops it being
     * called.
     */
    public DataSetObserver observer;
    public final DataSetObservable observable = new DataSetObservable();

    public int getItemPosition(Object object) {
        // The default answer is -1 for every object.
        return -1;
    }


    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);


    public void setViewPagerObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public abstract Parcelable saveState();



    /**
     * This method and the next few are empty hooks that subclasses may override.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    public void notifyDataSetChanged() {
        synchronized (this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }
        this.observable.notifyChanged();
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

}
