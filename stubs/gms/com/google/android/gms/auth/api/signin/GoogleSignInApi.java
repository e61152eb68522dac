// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * No Google account is at hand: a silent sign-in fails, and the sign-in screen is whatever answers
 * getSignInIntent: its result carries the account's server auth code under EXTRA_SERVER_AUTH_CODE.
 */
public class GoogleSignInApi {

    public static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";
    private static final Status SIGN_IN_REQUIRED = new Status(4);

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public PendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new PendingResult<>(new GoogleSignInResult(null, SIGN_IN_REQUIRED));
    }

    /**
     * Succeeds at once whatever the client and clears nothing, whereas Play services signs the
     * account out on the device.
     */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra(EXTRA_SERVER_AUTH_CODE);
        if (code == null) {
            return new GoogleSignInResult(null, SIGN_IN_REQUIRED);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(code), new Status(0));
    }
}
