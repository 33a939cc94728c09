/*
 * Scales, shifts and fades each ViewPager page according to how far its centre is from the pager's
 * centre. Pages nearer the middle stay larger and more opaque.
 */
package app.ui.transform;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewCompat;

public class PageTransformer implements ViewPager.PageTransformer {

    public ViewPager pager;
    public int offsetPx;

    public PageTransformer(Context context) {
        // Converts 180 dp to pixels and rounds by adding 0.5 before truncating; at density 2 this
        // gives 360.
        offsetPx = (int) (180*context.getResources().getDisplayMetrics().density+0.5f);
    }

    @Override
    public void transformPage(View view, float position) {

        // The pager is taken from the first page's parent and then reused for every later call.
        if(pager==null)
            pager = (ViewPager) view.getParent();

        int left = view.getLeft() - pager.getScrollX();
        int centerOffset = view.getMeasuredWidth() / 2 + left - (pager.getMeasuredWidth() / 2);
        // Example: pager width 1000 and a centre offset of 500 give progress 0.025, scale 0.975
        // and, with offsetPx 360, a shift of -9 px.
        float progress = 1f * 0.05f * centerOffset / pager.getMeasuredWidth();
        float scale = 1 - Math.abs(progress);
        // Scale drops to 0 or below only past 20 pager widths from centre; the alpha is set even
        // then.
        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(-offsetPx * progress);
        }
        ViewCompat.setAlpha(view,scale);
    }
}
