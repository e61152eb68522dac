/*
 * Marks the main activity as signed out once a sign-out request completes.
 */
package app.youtube;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class SignOutResultCallback implements ResultCallback {

    final SignOutClickListener host;

    SignOutResultCallback(SignOutClickListener host) {
        this.host = host;
    }

    @Override
    public void onResult(Result status) {
        onSignOutResult((Status) status);
    }

    public void onSignOutResult(Status status) {
        // The returned Status is not checked; the activity is marked signed out whatever it
        // reports.
        host.activity.setSignedIn(false);
    }
}
