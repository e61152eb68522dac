/*
 * Base class for the Robolectric tests of app screens. Each test gets a fresh StubServer, which is
 * stopped afterwards. The static helpers poll the main looper until background answers land, find
 * the pager page being shown, and read its titles, rows and the app's analytics tracker.
 */
package app.youtube;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * The app against the stand-in server: helpers that wait for its background requests and read
 * what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubbedApp {

    StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test means server.requests holds only this test's requests.
        server = new StubServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while requests answer in the background. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds; each advances the main looper by 10 ms and sleeps 5 ms of real time
        // so the server's threads can answer.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Fails with "timed out" if the condition still does not hold after the last round.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The list page that the screen's pager shows, or null before it is laid out. */
    static LoadableListHost shownPage(FragmentActivity activity) {
        View pager = activity.findViewById(R.id.pager);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages alive, so the user-visible hint and a view
            // attached directly to the pager are both needed to pick the page on screen.
            if (f instanceof LoadableListHost && f.getUserVisibleHint() && f.getView() != null
                    && f.getView().getParent() == pager) {
                return (LoadableListHost) f;
            }
        }
        return null;
    }

    /** Waits for the shown page's first items. */
    static LoadableListHost loadedPage(FragmentActivity activity) throws InterruptedException {
        // The adapter is null until the page's first load, so it is checked before its count.
        waitFor(() -> shownPage(activity) != null && shownPage(activity).adapter != null
                && shownPage(activity).adapter.getVideoCount() > 0);
        return shownPage(activity);
    }

    static List<String> titles(LoadableListHost page) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data, so off-screen videos are included as well.
        for (int i = 0; i < page.adapter.getVideoCount(); i++) {
            titles.add(page.adapter.getVideo(i).getTitle());
        }
        return titles;
    }

    /** The text of each row that the list shows. */
    static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        // Touchable views are only the rows laid out on screen; they are filtered by the
        // item_layout id.
        for (View row : list.getTouchables()) {
            if (row.getId() == R.id.item_layout) {
                rows.add(((TextView) row.findViewById(R.id.item_name)).getText().toString());
            }
        }
        return rows;
    }

    static Tracker tracker() {
        // Casts the application to AnalyticsApplication to reach the tracker the app sends
        // through.
        return ((AnalyticsApplication) RuntimeEnvironment.getApplication()).getTracker();
    }
}
