// Stand-in for ChatKit's com.stfalcon.chatkit.commons.models.IMessage (library not served by Maven Central).
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/** One chat message; the id identifies it for update and delete. */
public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
