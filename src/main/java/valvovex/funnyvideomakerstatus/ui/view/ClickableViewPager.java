/*
 * A ViewPager with only the two standard constructors, the second allowing it to be declared in
 * XML layouts; it adds no behaviour of its own.
 */
package valvovex.funnyvideomakerstatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The slides pager of the home feed; its pages take the taps themselves.
 */
public class ClickableViewPager extends ViewPager {

    public ClickableViewPager(Context context) {
        super(context);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
