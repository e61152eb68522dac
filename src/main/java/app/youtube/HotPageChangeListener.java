/*
 * Keeps the tab strip's selection in step with swipes of the hot-clips pager.
 */
package app.youtube;

import android.support.design.widget.TabLayout;

class HotPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

    final HotPagerFragment host;

    HotPageChangeListener(HotPagerFragment host, TabLayout tabLayout) {
        super(tabLayout);
        this.host = host;
    }
}
