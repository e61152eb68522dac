/*
 * Receives the result of an app-invite check and passes its intent to the main activity only when
 * the intent carries a referral.
 */
package app.youtube;

import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class InviteResultCallback implements ResultCallback {

    final MainActivity activity;

    InviteResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onInvitation(AppInviteInvitationResult result) {
        // Extract information from the intent
        Intent intent = result.getInvitationIntent();
        // Invitations without referral data are dropped here, so handleReferral is only ever
        // called with a referral present.
        if (AppInviteReferral.hasReferral(intent)) {
            activity.handleReferral(intent);
        }
    }

    @Override
    public void onResult(Result appInviteInvitationResult) {
        // The cast assumes this callback is registered only for app-invite results; any other
        // Result type throws ClassCastException.
        onInvitation((AppInviteInvitationResult) appInviteInvitationResult);
    }
}
