package com.zenberel.android.viewmodels;

/**
 * A live stream provider. When RequireSubdomainName is set the stream address needs a subdomain
 * in front of ProviderDomainName.
 */
public class LiveStreamProviderForSelectList {
    public long LiveStreamProviderID;
    public String ProviderName;
    public String ProviderDomainName;
    public boolean RequireSubdomainName;
}
