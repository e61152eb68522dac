/*
 * Moves the hot-clips pager to the tapped tab; unselect and reselect do nothing.
 */
package app.youtube;

import android.support.design.widget.TabLayout;

class HotTabListener implements TabLayout.OnTabSelectedListener {

    final HotPagerFragment host;

    HotTabListener(HotPagerFragment host) {
        this.host = host;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab 0 is the hot page and tab 1 the new page, matching the adapter positions.
        host.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
