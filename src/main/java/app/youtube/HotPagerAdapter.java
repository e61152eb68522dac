/*
 * Supplies the two pages of the hot-clips pager as HotListFragments. Page 0 gets order key "hot",
 * and either page gets its own saved list state when the host holds a restored PagerFragmentState.
 * Each fragment it creates is tracked in a SparseArray until it is destroyed, so the host can
 * collect page states when saving.
 */
package app.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

class HotPagerAdapter extends FragmentStatePagerAdapter {

    final HotPagerFragment host;
    SparseArray<Fragment> fragments;

    public HotPagerAdapter(HotPagerFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
        fragments = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Keeps the SparseArray limited to pages that still exist.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        // Two pages, matching the hot and new tabs the host adds.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = new HotListFragment();
        Bundle args = new Bundle();

        if (position == 0) {
            args.putString("order_key", "hot");
            if (host.pagerState != null) {
                args.putParcelable("fragment_state", host.pagerState.firstPageState);
            }
        } else {
            if (host.pagerState != null) {
                // Page 1 receives only its saved state in the arguments.
                args.putParcelable("fragment_state", host.pagerState.secondPageState);
            }
        }

        f.setArguments(args);
        // Recorded by position for HotPagerFragment.onSaveInstanceState.
        fragments.put(position, f);
        return f;
    }
}
