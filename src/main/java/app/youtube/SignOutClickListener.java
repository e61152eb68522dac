package app.youtube;

import android.view.View;

import com.google.android.gms.auth.api.Auth;

/**
 * Signs the user out through the main activity's API client and updates the activity once sign-out
 * completes.
 */
class SignOutClickListener implements View.OnClickListener {

    final MainActivity activity;

    SignOutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's signed-in flag changes only when the callback runs, not at the time of
        // the tap.
        Auth.GoogleSignInApi.signOut(activity.googleApiClient).setResultCallback(new SignOutResultCallback(this));
    }
}
