/*
 * Serializable data holder for a team page provider's name, icon URL, app URL scheme and website
 * URL.
 */
package com.zenberel.android.viewmodels;

import java.io.Serializable;

public class TeamPageProvider implements Serializable {
    public String ProviderIconUrl;
    public String ProviderAppUrlScheme;
    public String ProviderWebsiteUrl;
    public String ProviderName;
}
