// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        private final Map<String, String> params = new HashMap<>();

        public ScreenViewBuilder() {
            params.put("&t", "screenview");
        }

        /** The campaign comes from the url's utm_ parameters. */
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            Uri uri = Uri.parse(url);
            // Only these three utm_ fields are read here; the real builder also reads utm_term and
            // utm_content.
            params.put("&cn", uri.getQueryParameter("utm_campaign"));
            params.put("&cs", uri.getQueryParameter("utm_source"));
            params.put("&cm", uri.getQueryParameter("utm_medium"));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
