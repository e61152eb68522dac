/*
 * Builds the drawer screen and wires its sign-in and sign-out buttons. Through one GoogleApiClient
 * it starts a silent sign-in and an invitation check, whose results reach SignInResultCallback and
 * InviteResultCallback. The content frame always gets a fresh HotPagerFragment or
 * ChannelListFragment, chosen by selectedItemOrder, with fragmentState as its "fragment_state"
 * argument. On save, selectedItemOrder is written and the shown fragment adds its own
 * "fragment_state" to the same bundle; onCreate reads both back before showFragment runs.
 */
package app.youtube;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import gq.gtatv.net.HttpRequest;
import gq.gtatv.net.HttpRequestTask;

/**
 * The drawer's sections (Hot clips, Channels) and the user's sign-in. A recreated screen shows the
 * section, tab and items that were saved in onSaveInstanceState.
 */
public class MainActivity extends AppCompatActivity {

    GoogleApiClient googleApiClient;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * 0 chooses the Hot clips pager; any other value chooses the channel list.
     */
    int selectedItemOrder = 0;
    /**
     * Read from the saved bundle and passed to whichever section is built; ChannelListFragment
     * never reads its arguments.
     */
    Parcelable fragmentState;
    private View signInButton;
    private View signOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(new SortMenuListener(this));
        View header = navigationView.getHeaderView(0);
        signInButton = header.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new SignInClickListener(this));
        signOutButton = header.findViewById(R.id.sign_out_button);
        signOutButton.setOnClickListener(new SignOutClickListener(this));

        // Asking for a server auth code makes a signed-in account carry the one-time code that
        // handleSignInResult exchanges for an access token.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(getString(R.string.server_client_id)).build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, options).addApi(AppInvite.API).build();
        // Silent sign-in shows no UI and its result goes to SignInResultCallback; results that
        // reach onActivityResult under request code 9001 go to handleSignInResult.
        Auth.GoogleSignInApi.silentSignIn(googleApiClient).setResultCallback(new SignInResultCallback(this));
        // false asks the API not to launch the invitation's deep link by itself;
        // InviteResultCallback decides what to do with it.
        AppInvite.AppInviteApi.getInvitation(googleApiClient, this, false)
                .setResultCallback(new InviteResultCallback(this));

        // Restored before showFragment so that the rebuilt section gets its saved items; on a
        // first start both fields keep their defaults.
        if (savedInstanceState != null) {
            selectedItemOrder = savedInstanceState.getInt("selected_item_order");
            fragmentState = savedInstanceState.getParcelable("fragment_state");
        }
        showFragment();
    }

    /**
     * Shows the selected section with fragmentState as its saved state.
     */
    void showFragment() {
        // A new fragment every time, replacing whatever the frame holds, so no earlier instance is
        // reused.
        Fragment fragment = selectedItemOrder == 0 ? new HotPagerFragment() : new ChannelListFragment();
        Bundle args = new Bundle();
        args.putParcelable("fragment_state", fragmentState);
        fragment.setArguments(args);
        // commit is asynchronous: findFragmentById finds the new fragment only after the fragment
        // manager runs the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Only the section and the shown fragment's "fragment_state" are kept: the fragment manager's
     * own state is not, so a recreated screen builds its section afresh from these.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("selected_item_order", selectedItemOrder);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment != null) {
            // Calling the fragment directly with the activity's bundle lets it put
            // "fragment_state" at the top level, where onCreate looks for it.
            fragment.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 is treated as a sign-in result; any other result is left to the
        // superclass call above.
        if (requestCode == 9001) {
            handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        }
    }

    /**
     * A signed-in account's server auth code is exchanged for an access token, which
     * SignInTokenCallback uses to look up the user's channel.
     */
    void handleSignInResult(GoogleSignInResult result) {
        // The header buttons follow the sign-in result alone, before any token exchange.
        setSignedIn(result.isSuccess());
        if (result.isSuccess()) {
            // An authorization-code grant form: the account's server auth code, the app's client
            // id and client secret, and an empty redirect_uri.
            String body = "grant_type=authorization_code&code="
                    + result.getSignInAccount().getServerAuthCode()
                    + "&client_id=" + getString(R.string.server_client_id)
                    + "&client_secret=" + getString(R.string.client_secret) + "&redirect_uri=";
            // Posted to Google's OAuth token endpoint off the main thread; SignInTokenCallback
            // receives the answer body or the error.
            new HttpRequestTask().setRequest(new HttpRequest("https://www.googleapis.com/oauth2/v4/token",
                    body)).setCallback(new SignInTokenCallback(this)).execute();
        }
    }

    void setSignedIn(boolean signedIn) {
        // Exactly one of the two header buttons is visible at a time.
        signInButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        signOutButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a screen view whose campaign comes from the invitation's deep link.
     */
    void handleReferral(Intent intent) {
        // The screen name is set on the shared tracker itself, so later hits from that tracker
        // carry it too.
        Tracker t = ((AnalyticsApplication) getApplication()).getTracker();
        t.setScreenName(getClass().getName());
        // The deep link's utm query parameters become the hit's campaign fields.
        t.send(new HitBuilders.ScreenViewBuilder()
                .setCampaignParamsFromUrl(AppInviteReferral.getDeepLink(intent)).build());
    }
}
