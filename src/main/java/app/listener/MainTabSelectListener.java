package app.listener;

import valvovex.funnyvideomakerstatus.ui.Activities.MainActivity;

import devlight.io.library.ntb.NavigationTabBar;

public class MainTabSelectListener implements NavigationTabBar.n_2 {

    public MainTabSelectListener(MainActivity activity) {
    }

    /**
     * Calls a() on the selected item's model; the index is not consulted.
     */
    @Override
    public void a(NavigationTabBar.m_2 navigationTabBarItemModel, int index) {
        navigationTabBarItemModel.a();
    }
}
