// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.appinvite;

import android.content.Intent;

/** A referral is an extra of the launch intent that holds the invitation's deep link. */
public class AppInviteReferral {

    public static final String EXTRA_DEEP_LINK = "com.google.android.gms.appinvite.DEEP_LINK";

    public static boolean hasReferral(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_DEEP_LINK);
    }

    public static String getDeepLink(Intent intent) {
        return intent.getStringExtra(EXTRA_DEEP_LINK);
    }
}
