// Stand-in for Google Play services (see README): only the members the app calls.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Nothing leaves the device: each hit is kept in sent, with the fields set when it was sent. */
public class Tracker {

    private final Map<String, String> fields = new HashMap<>();
    /**
     * A public list the real Tracker does not have; tests read the sent hits from it.
     */
    public final List<Map<String, String>> sent = new ArrayList<>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        sent.add(hit);
    }
}
