/*
 * Supplies the two pages of a channel pager, each a LoadableListFragment for the same channel:
 * page 0 orders by "date" and page 1 by "viewCount". When the host carries a restored
 * PagerFragmentState, each page gets its own saved list state. Every fragment it creates is kept
 * in a SparseArray until destroyed, so the host can ask each page to save its state.
 */
package app.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    final ChannelPagerFragment host;
    SparseArray<Fragment> fragments;

    public ChannelPagerAdapter(ChannelPagerFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
        fragments = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry keeps the SparseArray in step with the fragments that still exist.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        // Two pages, matching the two tabs the host adds.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = new LoadableListFragment();
        Bundle args = new Bundle();
        // Both pages query the same channel; only the order key differs.
        args.putParcelable("channel_key", host.channel);

        if (position == 0) {
            args.putString("order_key", "date");
            if (host.pagerState != null) {
                args.putParcelable("fragment_state", host.pagerState.firstPageState);
            }
        } else {
            args.putString("order_key", "viewCount");
            if (host.pagerState != null) {
                args.putParcelable("fragment_state", host.pagerState.secondPageState);
            }
        }

        f.setArguments(args);
        // Recorded by position so ChannelPagerFragment.onSaveInstanceState can reach page 0 and
        // page 1.
        fragments.put(position, f);
        return f;
    }
}
