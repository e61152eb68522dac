// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /**
         * Builds a client that holds nothing, whatever context and APIs were given.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
