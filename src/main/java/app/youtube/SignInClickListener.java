/*
 * Starts the Google sign-in flow from the main activity using its shared API client.
 */
package app.youtube;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.Auth;

class SignInClickListener implements View.OnClickListener {

    final MainActivity activity;

    SignInClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(activity.googleApiClient);
        // The outcome comes back to the activity's onActivityResult with request code 9001, so
        // that handler must check the same number.
        activity.startActivityForResult(signInIntent, 9001);
    }
}
