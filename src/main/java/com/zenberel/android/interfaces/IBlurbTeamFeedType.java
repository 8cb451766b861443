/*
 * Lets a team feed entry take a description and give back its member name.
 */
package com.zenberel.android.interfaces;

public interface IBlurbTeamFeedType {
    void setDescription(String description);

    String getMemberName();
}
