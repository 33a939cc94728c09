// Stand-in for NavigationTabBar (devlight.io:navigationtabbar), which no registry here serves:
// a row of the models' icons bound to a ViewPager; the selected icon is fully opaque. No badges,
// no animations.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Each model's icon becomes an equal-width ImageView, and the other icons are dimmed to half
 * opacity when one is clicked or the bound pager changes page. select() moves the pager and calls
 * onEndTabSelected at once. The library also calls onStartTabSelected, and calls onEndTabSelected
 * only when its selection animation ends.
 */
public class NavigationTabBar extends LinearLayout {

    public static class Model {
        public final Drawable icon;

        public Model(Drawable icon) {
            this.icon = icon;
        }

        // No badges here.
        public void hideBadge() {
        }

        public static class Builder {
            public final Drawable icon;

            // The colour is taken but not drawn.
            public Builder(Drawable icon, int color) {
                this.icon = icon;
            }

            public Model build() {
                return new Model(icon);
            }
        }
    }

    public interface OnTabBarSelectedIndexListener {
        void onEndTabSelected(Model model, int index);
    }

    public ArrayList<Model> models = new ArrayList<>();
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OnTabBarSelectedIndexListener selectedIndexListener;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(ArrayList<Model> models) {
        this.models = models;
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(models.get(i).icon);
            icon.setPadding(padding, padding, padding, padding);
            icon.setOnClickListener(v -> select(index));
            addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        highlight(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager pager, int index) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }

            public void onPageSelected(int position) {
                highlight(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
        pager.setCurrentItem(index);
        highlight(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        selectedIndexListener = listener;
    }

    // Always on here.
    public void setBehaviorEnabled(boolean enabled) {
    }

    public void select(int index) {
        if (viewPager != null) viewPager.setCurrentItem(index);
        highlight(index);
        if (selectedIndexListener != null) selectedIndexListener.onEndTabSelected(models.get(index), index);
    }

    public void highlight(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
    }
}
