/*
 * Keeps the tab strip's selection in step with swipes of the channel pager.
 */
package app.youtube;

import android.support.design.widget.TabLayout;

class ChannelPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

    final ChannelPagerFragment host;

    ChannelPageChangeListener(ChannelPagerFragment host, TabLayout tabLayout) {
        super(tabLayout);
        this.host = host;
    }
}
