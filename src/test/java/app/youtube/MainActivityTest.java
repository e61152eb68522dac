/*
 * Robolectric tests of MainActivity as a whole, run against StubServer and the Tracker stub, which
 * keeps every hit it sends. They check the first screen's title, tabs and rows, and section
 * switching through the drawer. They also check that a recreated activity keeps its section, tab
 * and clips, and that each visit sends one screen view. Finally they cover the sign-in result flow
 * that sets the user id, and the campaign hit sent for a referral intent.
 */
package app.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends StubbedApp {

    /**
     * A title with quotes, a backslash and a newline, so escaping must survive both parsing and
     * display.
     */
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
        // A row shows the clip title, then a newline, then the channel title.
        assertEquals(WALL_RIDE + "\nStunt Club", rows(page.recyclerView).get(0));
        assertTrue(server.requests.contains("/videos?order=hot"));
    }

    @Test
    public void drawerSwitchesSectionsAndCloses() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Opened without animation, then the drawer is waited on until the navigation view has
        // been laid out.
        activity.drawerLayout.openDrawer(activity.navigationView, false);
        waitFor(() -> activity.navigationView.getRight() > 0);
        // Acts as a tap on the Channels item.
        activity.navigationView.getMenu().performIdentifierAction(R.id.navigation_channels, 0);
        // Robolectric draws nothing, so the drawer's slide is stepped here as a frame would.
        waitFor(() -> {
            activity.drawerLayout.computeScroll();
            return !activity.drawerLayout.isDrawerOpen(activity.navigationView);
        });
        // The Channels section puts a ChannelListFragment into content_frame and sets the title.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof ChannelListFragment);
        assertEquals("Channels", activity.getTitle());

        // A recreated screen stays in its section.
        controller.recreate();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof ChannelListFragment);

        MainActivity recreated = controller.get();
        // Switching back to Hot loads the hot feed again, with WALL_RIDE first.
        recreated.navigationView.getMenu().performIdentifierAction(R.id.navigation_hotclip, 0);
        assertEquals(WALL_RIDE, titles(loadedPage(recreated)).get(0));
    }

    @Test
    public void eachHotClipsVisitSendsOneScreenView() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup's resume is the first visit and this resume is the second, so exactly two hits are
        // expected.
        controller.pause().resume();
        waitFor(() -> tracker().sent.size() == 2);
        for (Map<String, String> hit : tracker().sent) {
            assertEquals("screenview", hit.get("&t"));
            // The screen name of each hit is the HotPagerFragment class name.
            assertEquals(HotPagerFragment.class.getName(), hit.get("&cd"));
        }
    }

    @Test
    public void recreateKeepsTabAndClipsWithoutARequest() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        // Waits for both the New page's request and its page to be shown before the titles are
        // read.
        waitFor(() -> server.requests.contains("/videos") && shownPage(controller.get()) != null);
        List<String> newest = titles(loadedPage(controller.get()));
        // Requests made so far, so that any reload after recreate would show as a larger count.
        int requests = server.requests.size();

        // After recreate, the same titles and tab 1 come back with no new request.
        controller.recreate();
        assertEquals(newest, titles(loadedPage(controller.get())));
        assertTrue(newest.contains(WALL_RIDE));
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void signInStoresTheOwnChannelIdAsUserIdAndSignOutUndoesTheButtons() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View signIn = activity.findViewById(R.id.sign_in_button);
        View signOut = activity.findViewById(R.id.sign_out_button);
        // Waits for the one screen view of startup before the buttons are checked.
        waitFor(() -> tracker().sent.size() == 1);
        assertEquals(View.VISIBLE, signIn.getVisibility());

        signIn.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Sign-in is started for a result with request code 9001.
        assertEquals(9001, request.requestCode);
        // The auth code code-alice leads the app to a token, token-alice, which it uses to ask for
        // its own channel; the returned id UCnews becomes the tracker's &uid.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_SERVER_AUTH_CODE, "code-alice"));
        assertEquals(View.GONE, signIn.getVisibility());
        waitFor(() -> "UCnews".equals(tracker().get("&uid")));
        assertTrue(server.requests.contains("/youtube/v3/channels?part=id&mine=true&access_token=token-alice"));

        // Signing out shows the sign-in button again and hides the sign-out button.
        signOut.performClick();
        waitFor(() -> signIn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, signOut.getVisibility());
    }

    @Test
    public void cancelledOrUnknownSignInLeavesNoUserId() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View signIn = activity.findViewById(R.id.sign_in_button);
        signIn.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled result with no data leaves the sign-in button visible.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, signIn.getVisibility());

        // For code-mallory the token exchange is reached, but no channel lookup and no user id
        // follow.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_SERVER_AUTH_CODE, "code-mallory"));
        waitFor(() -> server.requests.contains("/oauth2/v4/token"));
        // The sleep and the extra idle give any late callback time to run, so the negative checks
        // below do not pass only because the work is unfinished.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.requests.toString().contains("mine=true"));
        assertNull(tracker().get("&uid"));
    }

    @Test
    public void referralSendsAScreenViewWithItsCampaign() throws Exception {
        // A launch without a referral sends one hit.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> tracker().sent.size() == 1);
        Intent invited = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(
                AppInviteReferral.EXTRA_DEEP_LINK, "https://gtatv.example/clip?utm_campaign=winter&utm_source=invite");
        // A second launch carrying a deep link extra sends two more hits, three in all.
        Robolectric.buildActivity(MainActivity.class, invited).setup();
        waitFor(() -> tracker().sent.size() == 3);

        // Only the referral hit has a campaign: winter from utm_campaign and invite from
        // utm_source, sent under the MainActivity class name.
        long campaigns = tracker().sent.stream().filter(hit -> hit.get("&cn") != null).count();
        assertEquals(1, campaigns);
        assertTrue(tracker().sent.stream().anyMatch(hit -> "winter".equals(hit.get("&cn"))
                && "invite".equals(hit.get("&cs")) && MainActivity.class.getName().equals(hit.get("&cd"))));
    }
}
