/*
 * Robolectric tests that drive the real activities against the server inherited from StubbedApp,
 * whose recorded requests and failing flag show what was asked for. They cover the channel search,
 * paging a channel's Recent and Popular tabs to the last page, and the extra query for a channel
 * of type 1. They also check that only a failed first load offers retry, and that a recreate
 * restores the shown tab and its videos without a new request.
 */
package app.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import gq.gtatv.model.Channel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ChannelTest extends StubbedApp {

    /**
     * Every channel search request starts with this path; the tests append the channel id and the
     * rest of the query.
     */
    static final String SEARCH = "/youtube/v3/search?part=snippet&type=video&maxResults=25&channelId=";

    static ActivityController<ChannelActivity> open(Channel channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        // setup takes the activity through create, start and resume before the test touches it.
        return Robolectric.buildActivity(ChannelActivity.class, intent.putExtra("channel_key", channel)).setup();
    }

    @Test
    public void channelListSearchesByNameAndOpensAChannel() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Chooses the Channels drawer item, which should replace the content frame with a
        // ChannelListFragment.
        activity.navigationView.getMenu().performIdentifierAction(R.id.navigation_channels, 0);
        // The replacement commits asynchronously, so the test waits for the search field before
        // looking up the fragment.
        waitFor(() -> activity.findViewById(R.id.search_field) != null);
        ChannelListFragment list = (ChannelListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        waitFor(() -> rows(list.recyclerView).size() == 3);
        // All three channels are shown before any filtering.
        assertEquals(Arrays.asList("GTA News", "Rockstar Games", "Stunt Club"), rows(list.recyclerView));

        EditText search = activity.findViewById(R.id.search_field);
        // Mixed case checks that the filter lowercases both sides; filtering runs off the main
        // thread, hence the wait.
        search.setText("sTUNT");
        waitFor(() -> rows(list.recyclerView).equals(Arrays.asList("Stunt Club")));
        // Stunt Club is the only row left; clicking it must start ChannelActivity with that
        // channel as its extra.
        list.recyclerView.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("UCstunts", ((Channel) opened.getParcelableExtra("channel_key")).getId());

        // Clearing the text must bring back the full list.
        search.setText("");
        waitFor(() -> rows(list.recyclerView).size() == 3);
    }

    @Test
    public void recentAndPopularPagesLoadByOrderUntilTheLastPage() throws Exception {
        // A type 0 channel, so its searches carry no q parameter.
        ChannelActivity activity = open(new Channel("GTA News", "", "UCnews", 0)).get();
        assertEquals("GTA News", activity.getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Recent", tabs.getTabAt(0).getText());
        assertEquals("Popular", tabs.getTabAt(1).getText());

        LoadableListHost recent = loadedPage(activity);
        // The first Recent request orders by date and has no pageToken.
        assertTrue(server.requests.contains(SEARCH + "UCnews&key=BROWSER_API_KEY&order=date"));
        assertEquals(Arrays.asList("GTA News #1", "GTA News #2"), titles(recent).subList(0, 2));
        // Scrolling to the 25th row, the last of the first page, must request the next page, whose
        // request adds pageToken=25.
        recent.recyclerView.scrollToPosition(24);
        // 27 videos: 25 from the first page and 2 from the second.
        waitFor(() -> recent.adapter.getVideoCount() == 27);
        assertTrue(server.requests.contains(SEARCH + "UCnews&key=BROWSER_API_KEY&order=date&pageToken=25"));
        // The second page is the last: hasMore is false, and 27 items means the spinner row is
        // gone.
        assertFalse(recent.hasMore);
        assertEquals(27, recent.adapter.getItemCount());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // After switching to Popular, the test waits until the shown page is no longer the Recent
        // list.
        waitFor(() -> shownPage(activity) != recent);
        assertEquals("GTA News #19", titles(loadedPage(activity)).get(0));
        // Popular orders by viewCount, so its first video differs from Recent's.
        assertTrue(server.requests.contains(SEARCH + "UCnews&key=BROWSER_API_KEY&order=viewCount"));
    }

    @Test
    public void aChannelOfAnotherTypeAsksOnlyForTheQuery() throws Exception {
        // A channel of type 1 adds q=GTA to its search, so only matching videos come back.
        ChannelActivity activity = open(new Channel("Rockstar Games", "", "UCrockstar", 1)).get();
        List<String> titles = titles(loadedPage(activity));
        assertEquals(Arrays.asList("GTA Online: winter update", "GTA VI trailer 2"), titles);
        assertTrue(server.requests.contains(SEARCH + "UCrockstar&q=GTA&key=BROWSER_API_KEY&order=date"));
    }

    @Test
    public void failedFirstLoadShowsRetryAndAFailedLaterPageDoesNot() throws Exception {
        // Every request fails from the start, so the first page fails while the list is empty.
        server.failing = true;
        ChannelActivity activity = open(new Channel("GTA News", "", "UCnews", 0)).get();
        waitFor(() -> shownPage(activity) != null && shownPage(activity).retryButton.getVisibility() == View.VISIBLE);
        LoadableListHost recent = shownPage(activity);

        server.failing = false;
        // Retrying once the server works again loads a full first page of 25.
        recent.retryButton.performClick();
        waitFor(() -> recent.adapter.getVideoCount() == 25);

        // The next page's request fails; the wait ends once that request was made and loadingMore
        // has been cleared.
        server.failing = true;
        int requests = server.requests.size();
        recent.recyclerView.scrollToPosition(24);
        waitFor(() -> server.requests.size() > requests && !recent.loadingMore);
        // A later failure keeps the retry button hidden and leaves the 25 videos in place.
        assertEquals(View.GONE, recent.retryButton.getVisibility());
        assertEquals(25, recent.adapter.getVideoCount());
    }

    @Test
    public void recreateKeepsTabAndVideosWithoutARequest() throws Exception {
        ActivityController<ChannelActivity> controller = open(new Channel("GTA News", "", "UCnews", 0));
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        // Both tabs have loaded once, two requests in all, before the recreate.
        waitFor(() -> server.requests.size() == 2 && shownPage(controller.get()) != null);
        List<String> popular = titles(loadedPage(controller.get()));

        // recreate rebuilds the activity through onSaveInstanceState and onCreate.
        controller.recreate();
        assertEquals(popular, titles(loadedPage(controller.get())));
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
        // No new request: both pages came back from their saved snapshots.
        assertEquals(2, server.requests.size());
    }
}
