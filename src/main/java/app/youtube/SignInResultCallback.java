/*
 * Forwards a Google sign-in result to the main activity for handling.
 */
package app.youtube;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class SignInResultCallback implements ResultCallback {

    final MainActivity activity;

    SignInResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onSignInResult(GoogleSignInResult result) {
        // All handling of the outcome, success or not, is left to the activity.
        activity.handleSignInResult(result);
    }

    @Override
    public void onResult(Result googleSignInResult) {
        // The cast assumes this callback is registered only for sign-in results; other Result
        // types throw ClassCastException.
        onSignInResult((GoogleSignInResult) googleSignInResult);
    }
}
