// Stand-in for Intercom's io.intercom.android.sdk.UserAttributes (intercom-sdk-base 9.1.0 cannot load beside
// support 28: it needs its AndroidX/Kotlin closure).
package io.intercom.android.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Attributes of an Intercom user. */
public class UserAttributes {

    private final Map<String, Object> mAttributes;

    private UserAttributes(Map<String, Object> attributes) {
        mAttributes = attributes;
    }

    @Override
    public String toString() {
        return mAttributes.toString();
    }

    public static class Builder {

        private final Map<String, Object> mAttributes = new LinkedHashMap<>();

        public Builder withName(String name) {
            mAttributes.put("name", name);
            return this;
        }

        public Builder withPhone(String phone) {
            mAttributes.put("phone", phone);
            return this;
        }

        /**
         * Here custom keys share one map with name and phone; the library keeps custom attributes
         * apart from these.
         */
        public Builder withCustomAttribute(String key, Object value) {
            mAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(mAttributes);
        }
    }
}
