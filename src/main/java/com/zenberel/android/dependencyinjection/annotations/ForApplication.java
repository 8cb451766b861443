package com.zenberel.android.dependencyinjection.annotations;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Marks the application Context, as distinct from an activity context.
 */
@Qualifier
@Retention(RUNTIME)
public @interface ForApplication {
}
