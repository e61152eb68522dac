/*
 * Shows hot clips as two swipeable pages, "hot" and "new", under tabs, and sets the action bar
 * title. onCreate reads any saved pager state from the arguments. onCreateView builds the tabs and
 * the pager. onActivityCreated attaches the adapter and reselects the saved page. onResume reports
 * a screen view to the analytics tracker. On save, each page writes its list state, and the two
 * are combined with the current page into one PagerFragmentState.
 */
package app.youtube;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class HotPagerFragment extends Fragment {

    ViewPager pager;
    /**
     * Null on a first visit; otherwise supplies the page states and the page to reselect.
     */
    PagerFragmentState pagerState;
    private HotPagerAdapter pagerAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so pager is already set.
        pagerAdapter = new HotPagerAdapter(this, getActivity().getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        if (pagerState != null) {
            pager.setCurrentItem(pagerState.currentItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // With no arguments pagerState stays null and both pages start empty.
        if (args != null && !args.isEmpty()) {
            pagerState = args.getParcelable("fragment_state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.simple_pager, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.navigation_hotclip));

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_hot)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_new)));
        tabLayout.setOnTabSelectedListener(new HotTabListener(this));
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setPageTransformer(true, new PageTransformer());
        // Together with HotTabListener this keeps tabs and pages in sync in both directions.
        pager.addOnPageChangeListener(new HotPageChangeListener(this, tabLayout));
        // Keeps both pages alive so both remain in the adapter's SparseArray when state is saved.
        pager.setOffscreenPageLimit(2);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Get tracker.
        Tracker t = ((AnalyticsApplication) getActivity().getApplication()).getTracker();
        // Pass this screen's class name to the tracker.
        t.setScreenName(getClass().getName());

        // Sent on every resume, so returning to this screen counts as another view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until the adapter exists and has created at least one page.
        if (pagerAdapter != null && pagerAdapter.fragments.size() != 0) {
            // Save hot fragment's state.
            pagerAdapter.fragments.get(0).
                    onSaveInstanceState(outState);
            // Taken immediately, since page 1 writes under the same "fragment_state" key next.
            FragmentState hotState = outState.getParcelable("fragment_state");
            // Save new fragment's state.
            pagerAdapter.fragments.get(1).
                    onSaveInstanceState(outState);
            FragmentState newState = outState.getParcelable("fragment_state");
            // Save pager state.
            PagerFragmentState pagerState = new PagerFragmentState(hotState, newState, pager.getCurrentItem());
            // Overwrites the key last, leaving only the combined state in outState.
            outState.putParcelable("fragment_state", pagerState);
        }
    }
}
