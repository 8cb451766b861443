/*
 * Adapts an interview participant to ChatKit's IUser, so chat views can read its ID, name and
 * avatar through the getters.
 */
package com.zenberel.android.models;

import com.stfalcon.chatkit.commons.models.IUser;

public class InterviewAuthor implements IUser {
    private final String id;
    private final String name;
    public String avatar;

    /**
     * The argument order is name first, then id, unlike the field order.
     */
    public InterviewAuthor(String name, String id, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
