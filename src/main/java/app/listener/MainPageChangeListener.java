package app.listener;

import androidx.viewpager.widget.ViewPager;

import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

public class MainPageChangeListener implements ViewPager.j_2 {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    /**
     * Only pages 0, 1 and 3 set a title through activity.t().a; any other index leaves the current
     * title unchanged.
     */
    @Override
    public void b(int i) {
        // Set activity title
        switch (i){
            case 0 : activity.t().a("Latest");
                break;
            case 1 : activity.t().a("Funny Videos");
                break;
            case 3 : activity.t().a("Liked videos");
                break;
        }
    }

    @Override
    public void a(int i) {

    }
}
