package com.zenberel.android.utils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Maps a country name, in English or in the device language, to its two-letter ISO code (e.g.
 * "Sweden" or "Sverige" to "SE"), as the country code picker wants it.
 */
public class CountryCodes {

    private final HashMap<String, String> mCodes = new HashMap<>();

    public CountryCodes() {
        for (String code : Locale.getISOCountries()) {
            Locale country = new Locale("", code);
            mCodes.put(country.getDisplayCountry(Locale.ENGLISH).toLowerCase(), code);
            mCodes.put(country.getDisplayCountry().toLowerCase(), code);
        }
    }

    /**
     * An unknown or null name gives "".
     */
    public String getCode(String countryName) {
        String code = countryName == null ? null : mCodes.get(countryName.trim().toLowerCase());
        return code == null ? "" : code;
    }
}
