/*
 * A floorball event type with a display name, a name key, a language text code and an image.
 */
package com.zenberel.android.models;

public class FloorballEREventType extends BaseZenberelModel {
    public long FloorballEREventTypeID;
    public String Name;
    public String NameKey;
    public long LanguageTextCodeID;
    public String ImageURL;
}
