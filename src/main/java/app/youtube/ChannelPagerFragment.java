/*
 * Shows one channel's videos as two swipeable pages, "recent" and "popular", each with a tab. The
 * channel and any saved pager state come from the arguments in onCreate. The pager and tabs are
 * built in onCreateView. The adapter is attached in onActivityCreated, which runs after the view
 * exists, and the saved page is reselected there. On save, each page writes its own list state,
 * and the two states plus the current page are packed into one PagerFragmentState.
 */
package app.youtube;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gq.gtatv.model.Channel;

public class ChannelPagerFragment extends Fragment {

    ViewPager pager;
    Channel channel;
    /**
     * Restored state from the arguments; null on a first visit, in which case the pages load
     * fresh.
     */
    PagerFragmentState pagerState;
    private ChannelPagerAdapter pagerAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs pager, which onCreateView has set by the time this runs.
        pagerAdapter = new ChannelPagerAdapter(this, getActivity().getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        if (pagerState != null) {
            pager.setCurrentItem(pagerState.currentItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // An absent or empty bundle leaves channel and pagerState null.
        if (args != null && !args.isEmpty()) {
            channel = args.getParcelable("channel_key");
            pagerState = args.getParcelable("fragment_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_pager, container, false);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_recent)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_popular)));
        // Tab taps move the pager, and the page change listener below moves the tab indicator on
        // swipes, so the two stay in sync both ways.
        tabLayout.setOnTabSelectedListener(new ChannelTabListener(this));
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setPageTransformer(true, new PageTransformer());
        pager.addOnPageChangeListener(new ChannelPageChangeListener(this, tabLayout));
        // Keeps both page fragments alive while the other is showing, so neither is destroyed and
        // both stay in the adapter's SparseArray.
        pager.setOffscreenPageLimit(2);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skips saving before the adapter exists or before any page fragment has been created.
        if (pagerAdapter != null && pagerAdapter.fragments.size() != 0) {
            // Save recent fragment's state.
            pagerAdapter.fragments.get(0).
                    onSaveInstanceState(outState);
            // Read right away, because the next page writes its state under the same
            // "fragment_state" key.
            FragmentState recentState = outState.getParcelable("fragment_state");
            // Save popular fragment's state.
            pagerAdapter.fragments.get(1).
                    onSaveInstanceState(outState);
            FragmentState popularState = outState.getParcelable("fragment_state");
            // Save pager state.
            PagerFragmentState pagerState = new PagerFragmentState(recentState, popularState,
                    pager.getCurrentItem());
            // Written last, so the combined pager state replaces the second page's entry under the
            // shared key.
            outState.putParcelable("fragment_state", pagerState);
        }
    }
}
