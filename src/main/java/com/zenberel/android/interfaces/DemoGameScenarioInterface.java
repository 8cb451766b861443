/*
 * Lets an implementer hand out the DemoGameScenario it holds to callers.
 */
package com.zenberel.android.interfaces;

import com.zenberel.android.viewmodels.demogame.DemoGameScenario;

public interface DemoGameScenarioInterface {
    DemoGameScenario getDemoGameScenario();
}
