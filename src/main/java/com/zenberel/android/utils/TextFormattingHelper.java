/*
 * Static formatting and font helpers shared across the app. Five typefaces are loaded lazily from
 * the assets folder on first request and cached in static fields, which needs sContext to be set
 * by static injection beforehand. Only the headline getter copes with a missing context. Date
 * helpers build a new SimpleDateFormat per call in the default locale and time zone; the
 * API-update format is the one exception and uses UTC. String helpers join non-empty parts with a
 * separator, and the time-ago and color helpers read resources through the same injected context.
 */
package com.zenberel.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.zenberel.android.R;
import com.zenberel.android.viewmodels.GameHeaderInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

public class TextFormattingHelper {

    /**
     * Each cache stays null until its getter loads the font once; later calls return the same
     * Typeface instance.
     */
    private static Typeface _sportHeadlineTypeface;
    private static Typeface _sportHeadlineBlockTypeface;
    private static Typeface _sportTextTypeface;
    private static Typeface _iconTypeface;
    private static Typeface _scoreTextTypeface;

    /**
     * Set by static injection; every typeface getter except getSportHeadlineTypeface, and every
     * resource lookup, dereferences it directly, so they must not run before injection.
     */
    @Inject
    static Context sContext;

    public static Typeface getSportHeadlineTypeface() {
        if(_sportHeadlineTypeface != null) {
            return _sportHeadlineTypeface;
        }
        else if (sContext!= null) {
            _sportHeadlineTypeface = Typeface.createFromAsset(sContext.getAssets(), "fonts/Zenberel-Headline.otf");
            return _sportHeadlineTypeface;
        }
        else {
            return null;
        }
    }

    public static Typeface getScoreTextTypeface() {
        if(_scoreTextTypeface != null) {
            return _scoreTextTypeface;
        }
        // Precondition: sContext is set; unlike the headline getter there is no null fallback
        // here.
        _scoreTextTypeface = Typeface.createFromAsset(sContext.getAssets(), "fonts/BrauerNeueBlack-Medium.ttf");
        return _scoreTextTypeface;
    }

    public static Typeface getSportHeadlineBlockTypeface() {
        if(_sportHeadlineBlockTypeface != null) {
            return _sportHeadlineBlockTypeface;
        }
        _sportHeadlineBlockTypeface = Typeface.createFromAsset(sContext.getAssets(), "fonts/ZenberelUnder-Normal.ttf");
        return _sportHeadlineBlockTypeface;
    }


    public static Typeface getSportTextTypeface() {
        if(_sportTextTypeface != null) {
            return _sportTextTypeface;
        }
        _sportTextTypeface = Typeface.createFromAsset(sContext.getAssets(), "fonts/Zenberel-Text.ttf");
        return _sportTextTypeface;
    }

    public static Typeface getIconTypeface() {
        if(_iconTypeface != null) {
            return _iconTypeface;
        }
        _iconTypeface = Typeface.createFromAsset(sContext.getAssets(), "fonts/Zenberel-Icons.ttf");
        return _iconTypeface;
    }

    public static String formatPrice(double price, String currencySymbol) {
        // %.2f rounds to two decimals in the default locale, e.g. 3.5 with "€" gives "3.50 €", or
        // "3,50 €" where the decimal mark is a comma.
        return String.format("%.2f %s", price, currencySymbol);
    }

    public static String formatDateArenaString(GameHeaderInfo info) {
        if (info == null) return "";
        SimpleDateFormat dateOnly = new SimpleDateFormat("EEE d MMM HH:mm");
        // Day and month names are lowercased, e.g. a Saturday game at 19:30 on the 5th of March in
        // an English locale gives "sat 5 mar 19:30 · " followed by ArenaName.
        return dateOnly.format(info.GameTime).toLowerCase() + " "  + getMiddleDot() + " " + info.ArenaName;
    }

    public static String formatDate(final Date dateIn) {
        if (dateIn == null) return "";
        SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");
        return dateOnly.format(dateIn).toLowerCase();
    }

    public static String formatSlashDate(final Date dateIn) {
        if (dateIn == null) return "";
        // Month and day carry no leading zeros and the year has two digits, so the 5th of March is
        // written 3/5 followed by the short year.
        SimpleDateFormat dateOnly = new SimpleDateFormat("M/d/yy");
        return dateOnly.format(dateIn);
    }

    public static String formatTime(final Date dateIn) {
        if (dateIn == null) return "";
        SimpleDateFormat dateOnly = new SimpleDateFormat("HH:mm");
        return dateOnly.format(dateIn);
    }

    public static String formatLongDateShortTime(Date date) {
        if (date == null) return "";
        // The long-date and short-time styles come from the default locale, so word order and 12-
        // or 24-hour time vary per device.
        DateFormat outputFormat =
                SimpleDateFormat.getDateTimeInstance(DateFormat.LONG, // date part - long
                        DateFormat.SHORT); // time part - short
        return outputFormat.format(date);
    }

    public static String formatLongDate(Date date) {
        if (date == null) return "";
        SimpleDateFormat dateOnly = new SimpleDateFormat("EEE d MMM HH:mm");
        return dateOnly.format(date).toLowerCase();
    }

    public static String formatLongDateNoTime(Date date) {
        if (date == null) return "";
        SimpleDateFormat dateOnly = new SimpleDateFormat("EEE d MMM");
        return dateOnly.format(date).toLowerCase();
    }

    public static String formatLongDateYear(Date date) {
        if (date == null)return "";
        SimpleDateFormat dateOnly = new SimpleDateFormat("EEE d MMM yyyy");
        String formatted = dateOnly.format(date).toLowerCase();
        // Only the first character is uppercased after lowercasing everything, giving e.g. "Sat 5
        // mar" plus the year; the pattern always yields at least one character, so substring(0,1)
        // has something to take.
        return formatted.substring(0,1).toUpperCase() + formatted.substring(1);
    }

    public static String formatDateTimeStringForApiUpdates(Date dateIn) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
        // UTC is pinned with millisecond precision, so the string sent for API updates does not
        // depend on the device's time zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(dateIn);
    }

    public static String formatGameClockTime(long seconds) {
        // Minutes are not folded into hours: 3725 seconds gives 62:05.
        int mm = (int) (seconds / 60);
        int ss = (int) (seconds % 60);
        return String.format("%02d:%02d", mm, ss);
    }

    public static String formatVideoTime(long milliseconds) {
        // Each unit is taken modulo the next larger one: 3,725,000 ms gives 1 h 2 min 5 s, so
        // "01:02:05", while 125,000 ms has zero hours and gives "02:05"; hours wrap at 24, so 25
        // hours shows as "01:00:00".
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        int hours = (int) ((milliseconds / (1000 * 60 * 60)) % 24);
        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public static String formatCsvString(String... parts) {
        return formatSeparatedString(", ", parts);
    }

    public static String formatMiddleDotSeparatedString(String...parts) {
        // The separator is the middle dot padded with spaces, e.g. ("home", "", "away") gives
        // "home · away".
        return formatSeparatedString(" " + getMiddleDot() + " ", parts);
    }

    private static String formatSeparatedString(String separator, String...parts) {
        StringBuilder sb = new StringBuilder(100);

        // only include separator
        // in case part before it was a valid string
        // e.g. if you call with ("foo", "", "bar")
        //    => returns "foo, bar"
        boolean lastAddedWasValid = false;
        for (String s : parts) {
            // TextUtils.isEmpty treats null and "" alike, so both are skipped; if every part is
            // empty the result is "".
            if (!TextUtils.isEmpty(s)) {
                if (lastAddedWasValid) {
                    sb.append(separator);
                }
                sb.append(s);
                lastAddedWasValid = true;
            }
        }
        return sb.toString();
    }

    public static String formatLatLngString(LatLng latlng) {
        // Four decimals in the default locale, e.g. a latitude of 1.23456 prints as 1.2346.
        return String.format("lat/lng: %.4f,%.4f", latlng.latitude, latlng.longitude);
    }

    public static String getShortPrettyCount(int count) {
        // Values from 1000 up are floored to whole thousands with a plus sign: 1999 gives "1K+"
        // and 25400 gives "25K+"; negative counts take the first branch and print unchanged.
        if (count < 1000) {
            return String.valueOf(count);
        }
        else {
            return ((int) Math.floor(count / 1000.0)) + "K+";
        }
    }

    public static String getTimeAgoString(long epoch) {
        String timeAgo = null;

        // The context is read before any check, so even calls that end up returning null need
        // sContext injected.
        Resources res = sContext.getResources();
        // Any value below 10^12 is taken as epoch seconds and scaled to milliseconds, e.g.
        // 1,500,000,000 becomes 1,500,000,000,000.
        if (epoch < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            epoch *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future or non-positive timestamps return null rather than a string, so callers must
        // handle null.
        if (epoch > now || epoch <= 0) {
            return null;
        }

        final long diff = now - epoch;
        // Buckets choose singular or plural resource text: under 1 min counts seconds, under 2 min
        // one minute, under 1 h minutes, under 2 h one hour, under 24 h hours, under 48 h one day,
        // otherwise days. Counts truncate, e.g. a diff of 150 min gives "2 " plus the hours text
        // and 36 h gives "1 " plus the day text.
        if (diff < 60 * 1000) {
            timeAgo = String.valueOf(diff / 1000) +" "+res.getString(R.string.string_format_seconds_before_text);
        } else if (diff < 2 * 60 * 1000) {
            timeAgo = String.valueOf(diff / (60 * 1000)) + " " + res.getString(R.string.string_format_minute_before_text);
        } else if (diff < 60 * 60 * 1000) {
            timeAgo = String.valueOf(diff / (60 * 1000)) +" "+res.getString(R.string.string_format_minutes_before_text);
        } else if (diff < 2 * 60 * 60 * 1000) {
            timeAgo = String.valueOf(diff / (60 * 60 * 1000)) + " " + res.getString(R.string.string_format_hour_before_text);
        } else if (diff < 24 * 60 * 60 * 1000) {
            timeAgo = String.valueOf(diff / (60 * 60 * 1000)) + " " + res.getString(R.string.string_format_hours_before_text);
        } else if (diff < 48 * 60 * 60 * 1000) {
            timeAgo = String.valueOf(diff / (24 * 60 * 60 * 1000)) + " " + res.getString(R.string.string_format_day_before_text);
        } else {
            timeAgo = String.valueOf(diff / (24 * 60 * 60 * 1000)) + " " + res.getString(R.string.string_format_days_before_text);
        }
        return timeAgo;
    }

    public static int getColorForMemberInviteStatus(long invitestatus) {
        int resourceIdColor = R.color.grey_dark;
        Resources res = sContext.getResources();
        // The cast keeps only the low 32 bits of the long before matching; statuses 1, 2 and 7 map
        // to green, 3 to magenta, and every other value keeps dark grey.
        switch ((int) invitestatus)
        {
            case 2:
            case 1:
            case 7:
                resourceIdColor = R.color.green;
                break;
            case 3:
                resourceIdColor = R.color.magenta;
                break;
        }
        return res.getColor(resourceIdColor);
    }

    public static String getMiddleDot() {
        // U+00B7, the middle dot used by formatMiddleDotSeparatedString and formatDateArenaString.
        return "\u00b7";
    }
}
