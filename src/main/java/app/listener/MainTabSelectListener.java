package app.listener;

import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

import devlight.io.library.ntb.NavigationTabBar;

public class MainTabSelectListener implements NavigationTabBar.OnTabBarSelectedIndexListener {

    public MainTabSelectListener(MainActivity activity) {
    }

    /**
     * Calls hideBadge() on the selected item's model; the index is not consulted.
     */
    @Override
    public void onEndTabSelected(NavigationTabBar.Model navigationTabBarItemModel, int index) {
        navigationTabBarItemModel.hideBadge();
    }
}
