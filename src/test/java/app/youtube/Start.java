/*
 * Prints MainActivity's first screen to standard output: the action bar title, the tabs with the
 * selected one in brackets, and each shown row.
 */
package app.youtube;

import android.support.design.widget.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: MainActivity under Robolectric against the stand-in server, printing what
 * the screen shows.
 */
public class Start extends StubbedApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadableListHost page = loadedPage(activity);
        waitFor(() -> !rows(page.recyclerView).isEmpty());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        StringBuilder screen = new StringBuilder("\n" + activity.getSupportActionBar().getTitle() + "\n");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Both forms add two characters around the tab name, so the tabs line up, for example
            // "[Hot]  New  ".
            screen.append(tabs.getTabAt(i).isSelected() ? "[" + tabs.getTabAt(i).getText() + "] "
                    : " " + tabs.getTabAt(i).getText() + "  ");
        }
        for (String row : rows(page.recyclerView)) {
            // Newlines become " | ", so a row prints on one line as "Wall ride "Chiliad" \ part 1
            // | and 2 | Stunt Club".
            screen.append("\n  ").append(row.replace("\n", " | "));
        }
        System.out.println(screen.append("\n"));
    }
}
