package com.zenberel.android.utils;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class LocationHelper {
    /**
     * Assigned by LocationHelper$$StaticInjection.inject(). getAddressFromLocation needs it to
     * build the Geocoder.
     */
    @Inject static Context sContext;

    /**
     * Determines whether one Location reading is better than the current Location fix
     * @param location The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {

        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true;
        }

        if (location == null) return false; // Also don't swap to a null location

        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // Location times are in milliseconds, so this window is 120000 ms on either side.
        boolean isSignificantlyNewer = timeDelta > LOCATION_TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -LOCATION_TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved.
        if (isSignificantlyNewer) return true;

        // If the new location is more than two minutes older, it must be worse
        if (isSignificantlyOlder) return false;

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int)(location.getAccuracy() - currentBestLocation.getAccuracy());
        // Accuracy is a radius in meters, so a larger value is worse. The int cast drops
        // fractions, so a difference under 1 m counts as equal.
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // Example: 250 m against 30 m gives a difference of 220, which is significantly less
        // accurate. Within the two-minute window the new fix wins if it is more accurate, or newer
        // and not less accurate, or newer, at most 200 m worse and from the same provider.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        return isMoreAccurate | (isNewer && !isLessAccurate) |
                (isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
    }

    /** Checks whether two providers are the same */
    private static boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) return provider2 == null;
        return provider1.equals(provider2);
    }

    private static final int LOCATION_TWO_MINUTES = 1000 * 60 * 2;

    public static class Address {
        public String cityName;
        public String countryCode;
        public String administrativeArea;
    }

    /**
     * Geocoder.getFromLocation is a blocking call and should not run on the main thread. The
     * location must be non-null. The method returns null when no address is found.
     */
    public static Address getAddressFromLocation(final Location l) throws IOException {
        final Geocoder geocoder = new Geocoder(sContext, Locale.getDefault());

        final List<android.location.Address> addresses = geocoder.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
        if(addresses == null || addresses.isEmpty()) return null;

        final android.location.Address a = addresses.get(0);
        final Address address = new Address();
        address.cityName = a.getLocality();
        address.administrativeArea = a.getAdminArea();

        // An empty administrative area is replaced with a fixed region name, so callers never see
        // it as null or empty.
        if(TextUtils.isEmpty(address.administrativeArea)) {
            address.administrativeArea = "Västerbottens Län";
        }

        address.countryCode = a.getCountryCode();
        return address;
    }
}
