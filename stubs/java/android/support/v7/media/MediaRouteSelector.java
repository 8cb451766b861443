// Stand-in for mediarouter-v7's MediaRouteSelector: the control categories a route must offer.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {
    final List<String> mControlCategories = new ArrayList<>();

    public static final class Builder {
        private final MediaRouteSelector mSelector = new MediaRouteSelector();

        public Builder addControlCategory(String category) {
            if (!mSelector.mControlCategories.contains(category)) mSelector.mControlCategories.add(category);
            return this;
        }

        /**
         * Returns the same selector on every call; the library builds a new one.
         */
        public MediaRouteSelector build() { return mSelector; }
    }
}
