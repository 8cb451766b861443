// Stand-in for ChatKit's com.stfalcon.chatkit.commons.models.MessageContentType (library not served by Maven Central).
package com.stfalcon.chatkit.commons.models;

/** Marks messages that may be shown by a holder registered in MessageHolders.registerContentType. */
public interface MessageContentType extends IMessage {

    /** A message that may carry a picture. */
    interface Image extends IMessage {
        String getImageUrl();
    }
}
