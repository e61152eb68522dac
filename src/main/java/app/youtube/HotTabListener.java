package app.youtube;

import android.support.design.widget.TabLayout;

/**
 * Moves the pager to the tapped tab's position. The other tab callbacks do nothing.
 */
class HotTabListener implements TabLayout.OnTabSelectedListener {

    final HotPagerFragment host;

    HotTabListener(HotPagerFragment host) {
        this.host = host;
    }

    @Override
    public void a(TabLayout.Tab tab) {
        host.pager.setCurrentItem(tab.c());
    }

    @Override
    public void b(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
