/*
 * Robolectric tests of MainActivity's Hot and New list pages against StubServer. They cover paging
 * by cursor when the list is scrolled to its end, switching to the New tab, retrying after a
 * failed load, and opening a tapped clip. StubbedApp's waitFor, shownPage and loadedPage drive the
 * main looper while the server answers on background threads.
 */
package app.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HotListTest extends StubbedApp {

    @Test
    public void hotAndNewFollowTheirOrderAndPageByCursor() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadableListHost hot = loadedPage(activity);
        // The first hot page holds 20 videos.
        assertEquals(20, hot.adapter.getVideoCount());

        // Scrolling to the last of the 20 loads the next page with cursor=20, which adds 12 videos
        // for 32 in all.
        hot.recyclerView.scrollToPosition(19);
        waitFor(() -> hot.adapter.getVideoCount() == 32);
        assertTrue(server.requests.contains("/videos?order=hot&cursor=20"));
        // Item count equals video count, so no extra row is left in the list once the second page
        // is in.
        assertEquals(32, hot.adapter.getItemCount());

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Polled because the New page becomes the shown page only after the pager lays it out.
        waitFor(() -> shownPage(activity) != hot);
        assertEquals("Bike loop at the docks", titles(loadedPage(activity)).get(0));
        // The New page asks for /videos with no order parameter.
        assertTrue(server.requests.contains("/videos"));
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        server.failing = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shownPage is null until the pager is laid out, so it is checked before its retry button.
        waitFor(() -> shownPage(activity) != null && shownPage(activity).retryButton.getVisibility() == View.VISIBLE);
        LoadableListHost hot = shownPage(activity);
        assertEquals(View.GONE, hot.progressBar.getVisibility());

        server.failing = false;
        hot.retryButton.performClick();
        // The retry button is hidden as soon as it is clicked, before any answer arrives.
        assertEquals(View.GONE, hot.retryButton.getVisibility());
        waitFor(() -> hot.adapter.getVideoCount() == 20);
        assertEquals(View.VISIBLE, hot.recyclerView.getVisibility());
    }

    @Test
    public void tappingAClipOpensIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadableListHost hot = loadedPage(activity);
        waitFor(() -> hot.recyclerView.getChildCount() > 0);
        hot.recyclerView.getChildAt(0).performClick();

        // The click starts the activity through the application context, so the application's
        // shadow records it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The first clip's id st01 goes into the watch URL of a VIEW intent.
        assertEquals("https://www.youtube.com/watch?v=st01", opened.getDataString());
    }
}
