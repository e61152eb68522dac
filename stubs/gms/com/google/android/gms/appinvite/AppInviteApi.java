// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/** The invitation is the activity's launch intent. */
public class AppInviteApi {

    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client,
            Activity activity, boolean autoLaunchDeepLink) {
        // Ignores the client and autoLaunchDeepLink; the real call can launch the deep link
        // itself.
        return new PendingResult<>(new AppInviteInvitationResult(activity.getIntent()));
    }
}
