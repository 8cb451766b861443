package com.zenberel.android.viewmodels;

import java.util.List;

/**
 * A game's attendees in three groups: at the arena, following live online, and online later.
 */
public class MagazineGameviewDetailsAttendees {
    public List<MagazineGameviewDetailsAttendee> AttendeesAtTheGame;
    public List<MagazineGameviewDetailsAttendee> AttendeesLiveOnline;
    public List<MagazineGameviewDetailsAttendee> AttendeesOnline;
}
