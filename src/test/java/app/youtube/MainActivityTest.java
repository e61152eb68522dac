package app.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends StubbedApp {

    static final String WALL_RIDE = "Wall ride \"Chiliad\" \\ part 1\nand 2";

    @Test
    public void startsOnHotClipsWithTheFeedsClips() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadableListHost page = loadedPage(activity);

        assertEquals("Hot clips", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Hot", tabs.getTabAt(0).getText());
        assertEquals("New", tabs.getTabAt(1).getText());
        assertEquals(WALL_RIDE, titles(page).get(0));
        waitFor(() -> !rows(page.recyclerView).isEmpty());
        assertEquals(WALL_RIDE + "\nStunt Club", rows(page.recyclerView).get(0));
        assertTrue(server.requests.contains("/videos?order=hot"));
    }
}
