/*
 * Maps numeric ids from the app's data to fixed English labels. Most lookups are 1-based: the id
 * is cast to int, reduced by one and used as an index into a literal array through getByIndex,
 * which returns a per-method default for anything out of range. The two switch-based methods and
 * the notification-link lookup handle misses on their own.
 */
package com.zenberel.android.utils;

import com.zenberel.android.enums.NotificationType;

public class HighLevelInfo {

    /**
     * The range check guards both ends, so id 0 (index -1) and ids past the end of the array fall
     * back to defaultValue instead of throwing.
     */
    private static String getByIndex(int index, String[] arr, String defaultValue) {
        if (index < 0 || index >= arr.length) {
            return defaultValue;
        }
        return arr[index];
    }

    /**
     * Example: id 3 gives index 2, "Ice Hockey", and id 7 gives "-". The cast keeps only the low
     * 32 bits of the long, so an id of 4294967297 becomes 1 and maps to "Football (Soccer)".
     */
    static String getSportById(long id) {
        return getByIndex(((int) id) - 1, new String[]{"Football (Soccer)", "Floorball", "Ice Hockey", "Handball", "Volleyball", "Futsal"}, "-");
    }

    /**
     * Returns null rather than a placeholder when NotificationType.GetValue reports INVALID.
     * Otherwise the enum constant's name becomes a sentence-case label.
     */
    static String getLinkNameById(long id) {
        if (NotificationType.GetValue(id) != NotificationType.INVALID) {
            return splitCamelCase(NotificationType.GetValue(id).name());
        } else {
            return null;
        }

    }

    /**
     * Inserts a space at three kinds of boundary: before a capital that starts a word after a run
     * of capitals, before any capital that follows a non-capital, and between a letter and a
     * non-letter. The first character is then upper-cased and the rest lower-cased, so an input
     * like "MatchStarted" becomes "Match started". Empty input comes back empty.
     */
    private static String splitCamelCase(String s) {
        String splitted = s.replaceAll(
                String.format("%s|%s|%s",
                        "(?<=[A-Z])(?=[A-Z][a-z])",
                        "(?<=[^A-Z])(?=[A-Z])",
                        "(?<=[A-Za-z])(?=[^A-Za-z])"
                ),
                " ");
        if (splitted.length() > 0) {
            splitted = splitted.substring(0, 1).toUpperCase() + splitted.substring(1).toLowerCase();
        }
        return splitted;
    }

    static String getGameStatusById(long id) {
        return getByIndex(((int) id) - 1, new String[]{"Not started", "Live", "Finished"}, "-");
    }

    static String getTeamStaffRoleById(long id) {
        // Unknown roles fall back to "Undefined", the same label as id 5.
        return getByIndex(((int) id) - 1, new String[]{"Staff", "Player", "Family", "Friend", "Undefined", "Follower"}, "Undefined");
    }

    static String getPermissionLevelById(int id) {
        return getByIndex(id - 1, new String[]{"All", "Team"}, "-");
    }

    public static String getMediaInfoById(long id) {
        // Ids 1, 3 and 4 all map to "Post"; 2 is "Photo" and 5 is "Video".
        return getByIndex(((int) id) - 1, new String[]{"Post", "Photo", "Post", "Post", "Video"}, "-");
    }

    public static String getTeamFeedMediaInfoById(long id) {
        return getByIndex(((int) id) - 1, new String[]{"Post", "Photo", "Video"}, "-");
    }

    /**
     * Any id outside 1 to 4 yields "Not defined " plus the id; for example, 7 gives "Not defined
     * 7".
     */
    public static String getAgeCategoryByPictureType(long id) {
        switch (((int) id)) {
            case 1:
                return "Child";
            case 2:
                return "Youth";
            case 3:
                return "Adult";
            case 4:
                return "Veteran";
            default:
                return "Not defined " + id;
        }
    }

    /**
     * Id 1 and any unknown id both give "Not selected".
     */
    public static String getGenderById(long id) {
        switch (((int) id)) {
            case 1:
                return "Not selected";
            case 2:
                return "Male";
            case 3:
                return "Female";
            default:
                return "Not selected";
        }
    }
}
