// Stand-in for ChatKit's com.stfalcon.chatkit.commons.models.IUser (library not served by Maven Central).
package com.stfalcon.chatkit.commons.models;

/** Author of a chat message. */
public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
