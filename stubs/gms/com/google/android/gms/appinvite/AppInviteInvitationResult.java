// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class AppInviteInvitationResult implements Result {

    private final Intent intent;

    AppInviteInvitationResult(Intent intent) {
        this.intent = intent;
    }

    public Intent getInvitationIntent() {
        return intent;
    }

    @Override
    public Status getStatus() {
        return new Status(AppInviteReferral.hasReferral(intent) ? 0 : 13);
    }
}
