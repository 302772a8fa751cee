/*
 * Lists the service-side failure codes and reports each one by its constant name. A code's number
 * is its position in the list, so CONCURRENCY_OFFLINE_ERROR is 0 and URL_ERROR is 21.
 */
package com.amazon.avod.media.error;

import javax.annotation.Nonnull;

/**
 * Errors the playback services report for a title: rights, entitlement, region and service
 * failures.
 */
public enum ServiceErrorCode implements MediaErrorCode {
    CONCURRENCY_OFFLINE_ERROR,
    DOWNLOAD_NOT_OWNED,
    DOWNLOAD_NOT_OWNED_NON_TVOD,
    DOWNLOAD_NOT_OWNED_PURCHASE,
    DOWNLOAD_NOT_OWNED_RENTAL,
    EXPIRED_PLAYBACK_ENVELOPE,
    GAME_BLACKOUT,
    HTTP_PROXY_ERROR,
    INVALID_GEO_IP,
    INVALID_PLAYBACK_ENVELOPE,
    LOWER_TIER_CONCURRENCY_LIMIT,
    LOWER_TIER_PRIME_DEVICE_NOT_AUTHORIZED,
    MISSING_PLAYBACK_ENVELOPE,
    NO_AVAILABLE_DOWNLOAD_RIGHTS,
    NO_AVAILABLE_DOWNLOAD_RIGHTS_PRIME,
    NO_AVAILABLE_DOWNLOAD_RIGHTS_PURCHASE,
    NO_AVAILABLE_DOWNLOAD_RIGHTS_RENTAL,
    NO_AVAILABLE_DOWNLOAD_RIGHTS_SUBSCRIPTION,
    NO_AVAILABLE_ONLINE_STREAMS,
    SERVICE_ERROR,
    TEMPORARILY_UNAVAILABLE,
    URL_ERROR;

    @Nonnull
    @Override
    public String getName() {
        return name();
    }

    /**
     * This is the ordinal, so inserting or reordering constants shifts the number of every later
     * code. Existing numbers stay stable only when new codes are appended at the end.
     */
    @Override
    public int getNumber() {
        return ordinal();
    }

    @Nonnull
    @Override
    public String toReportableString() {
        return name();
    }
}
