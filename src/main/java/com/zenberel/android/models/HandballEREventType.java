/*
 * A handball event type with a name key, display name, image URL and language text code ID.
 */
package com.zenberel.android.models;

public class HandballEREventType extends BaseZenberelModel {
    public long HandballEREventTypeID;
    public String NameKey;
    public String Name;
    public String ImageURL;
    public long LanguageTextCodeID;
}
