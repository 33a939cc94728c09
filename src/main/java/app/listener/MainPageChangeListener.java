/*
 * Keeps MainActivity's action-bar title in step with the selected ViewPager page. Scroll-progress
 * and scroll-state events are ignored.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Only pages 0, 1 and 3 set a title through activity.getSupportActionBar().setTitle; any other index leaves the current
     * title unchanged.
     */
    @Override
    public void onPageSelected(int i) {
        // Set activity title
        switch (i){
            // getSupportActionBar() is used without a null check, so the activity needs an action
            // bar before pages change. For example, selecting page 1 sets "Funny Videos", while
            // selecting page 2 keeps whatever title page 0 or 1 left.
            case 0 : activity.getSupportActionBar().setTitle("Latest");
                break;
            case 1 : activity.getSupportActionBar().setTitle("Funny Videos");
                break;
            case 3 : activity.getSupportActionBar().setTitle("Liked videos");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
