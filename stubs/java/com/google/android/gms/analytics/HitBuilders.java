// Stand-in for Google Analytics' HitBuilders: build the parameter map of a hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class HitBuilder {
        final Map<String, String> mParams = new HashMap<>();

        public Map<String, String> build() { return new HashMap<>(mParams); }
    }

    public static class ScreenViewBuilder extends HitBuilder {
        /**
         * The parameter keys are plain names here, not the keys the Analytics library builds.
         */
        public ScreenViewBuilder() { mParams.put("type", "screenview"); }
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder(String category, String action) {
            mParams.put("type", "event");
            mParams.put("category", category);
            mParams.put("action", action);
        }

        public EventBuilder setLabel(String label) {
            mParams.put("label", label);
            return this;
        }
    }
}
