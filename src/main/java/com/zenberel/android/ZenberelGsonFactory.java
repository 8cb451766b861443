package com.zenberel.android;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * The one Gson setup of the app. Field names go to JSON as declared (the models' PascalCase names
 * are the server's names); dates are ISO 8601 as the server writes them. Expose handling is on:
 * a field marked @Expose(serialize = false) is read from JSON but not written back, and the
 * reverse for deserialize = false. Unmarked fields go both ways.
 */
public class ZenberelGsonFactory {

    public static Gson makeGsonInstance() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .addSerializationExclusionStrategy(new ExposeExclusion(true))
                .addDeserializationExclusionStrategy(new ExposeExclusion(false))
                .create();
    }

    private static class ExposeExclusion implements ExclusionStrategy {
        private final boolean mSerializing;

        ExposeExclusion(boolean serializing) {
            mSerializing = serializing;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose = f.getAnnotation(Expose.class);
            return expose != null && !(mSerializing ? expose.serialize() : expose.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
