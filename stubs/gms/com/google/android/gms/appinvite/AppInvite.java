// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {

    public static final Api<Void> API = new Api<>();
    public static final AppInviteApi AppInviteApi = new AppInviteApi();
}
