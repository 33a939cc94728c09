/*
 * Supplies pager pages from a list of layout codes, with each page being one inflated slide
 * layout. instantiateItem inflates the view, attaches it and returns it as the page's key object.
 * isViewFromObject matches a view to its key by identity, and destroyItem detaches the view again.
 */
package app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import valvovex.funnyvideomakerstatus.R;

import app.pager.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SlideAdapter extends PagerAdapter {
    public Context context;
    /**
     * The codes 1 to 7 select item_slide_1 to item_slide_7.
     */
    public List<Integer> pageLayouts = new ArrayList();

    public float getPageWidth(int i) {
        return 1.0f;
    }


    public SlideAdapter(Context context, List<Integer> list) {
        this.pageLayouts = list;
        this.context = context;
    }


    public int getCount() {
        return this.pageLayouts.size();
    }


    public int getItemPosition(Object obj) {
        // Gives -2 for every object, where the base class returns -1.
        return -2;
    }


    public boolean isViewFromObject(View view, Object obj) {
        return view == (View) obj;
    }


    public Parcelable saveState() {
        // No state is saved, and the inherited restoreState does nothing.
        return null;
    }


    public Object instantiateItem(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // Code 1, or any code outside 1 to 7 such as 0 or 8, ends up with item_slide_1.
        View inflate = layoutInflater.inflate(R.layout.item_slide_1, viewGroup, false);
        if (pageLayouts.get(i).intValue() == 1) {
            inflate = layoutInflater.inflate(R.layout.item_slide_1, viewGroup, false);
        } else if (pageLayouts.get(i).intValue() == 2) {
            inflate = layoutInflater.inflate(R.layout.item_slide_2, viewGroup, false);
        } else if (pageLayouts.get(i).intValue() == 3) {
            inflate = layoutInflater.inflate(R.layout.item_slide_3, viewGroup, false);
        } else if (pageLayouts.get(i).intValue() == 4) {
            inflate = layoutInflater.inflate(R.layout.item_slide_4, viewGroup, false);
        } else if (pageLayouts.get(i).intValue() == 5) {
            inflate = layoutInflater.inflate(R.layout.item_slide_5, viewGroup, false);
        } else if (pageLayouts.get(i).intValue() == 6) {
            inflate = layoutInflater.inflate(R.layout.item_slide_6, viewGroup, false);
        } else if (pageLayouts.get(i).intValue() == 7) {
            inflate = layoutInflater.inflate(R.layout.item_slide_7, viewGroup, false);
        }
        // The view is inflated without attaching it and then added here, so the slide itself is
        // returned rather than its container.
        viewGroup.addView(inflate);
        return inflate;
    }


    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The object must be the view that instantiateItem returned.
        viewGroup.removeView((View) obj);
    }
}
