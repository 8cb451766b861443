/*
 * Defines a sign-in hook that receives an activity and does nothing with it.
 */
package com.zenberel.android.debug;

import android.app.Activity;

public class SignInHook {
    public static void performSignInHook(Activity activity) {
    }
}
