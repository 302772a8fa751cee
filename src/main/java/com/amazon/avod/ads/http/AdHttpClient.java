package com.amazon.avod.ads.http;

import com.amazon.avod.ads.api.AdNetworkException;
import com.amazon.avod.ads.api.Duration;

import java.net.URI;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Calls ad tracking URIs. VAST beacons have their macros filled in first: [CONTENTPLAYHEAD] with the position,
 * [ASSETURI] with the ad's URI and [ERRORCODE] with the error code.
 */
public interface AdHttpClient {
    void sendVastBeacon(@Nonnull URI beaconUri, @Nonnull Duration playhead, @Nonnull URI assetUri,
            @Nullable String errorCode) throws AdNetworkException;

    /**
     * Like {@link #sendVastBeacon(URI, Duration, URI, String)}, the call also naming the ad's programme order.
     */
    void sendVastBeacon(@Nonnull URI beaconUri, @Nonnull Duration playhead, @Nonnull URI assetUri,
            @Nullable String errorCode, @Nullable String progOrderId) throws AdNetworkException;

    void sendVastBeacon(@Nonnull List<URI> beaconUris, @Nonnull Duration playhead, @Nonnull URI assetUri,
            @Nullable String errorCode) throws AdNetworkException;

    /**
     * Calls the URI as it is.
     */
    void sendSimpleBeacon(@Nonnull URI beaconUri) throws AdNetworkException;
}
