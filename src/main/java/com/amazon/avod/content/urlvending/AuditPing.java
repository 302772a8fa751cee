package com.amazon.avod.content.urlvending;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * An audit ping of the title's rendition: the URL that an ad reporting agency is pinged at.
 */
public class AuditPing {
    private final String mAdReportingAgency;
    private final String mUrl;

    public AuditPing(@Nonnull final String adReportingAgency, @Nonnull final String url) {
        mAdReportingAgency = Preconditions.checkNotNull(adReportingAgency, "adReportingAgency");
        mUrl = Preconditions.checkNotNull(url, "url");
    }

    @Nonnull
    public String getAdReportingAgency() {
        return mAdReportingAgency;
    }

    @Nonnull
    public String getUrl() {
        return mUrl;
    }
}
