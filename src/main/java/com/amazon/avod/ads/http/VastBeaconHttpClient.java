/*
 * Sends ad tracking beacons as HTTP GETs. Each VAST beacon URI first has its playhead, asset URI
 * and error code macros filled in with URL-encoded values. The other VAST overloads all lead to
 * the five-argument method, which fills in the macros and calls sendSimpleBeacon. That method
 * opens the connection and turns any failure into an AdNetworkException.
 */
package com.amazon.avod.ads.http;

import com.amazon.avod.ads.api.AdNetworkException;
import com.amazon.avod.ads.api.Duration;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Calls ad tracking URIs with a GET each, after filling in a VAST beacon's macros.
 */
public class VastBeaconHttpClient implements AdHttpClient {
    /**
     * The connect timeout and the read timeout are each ten seconds.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    @Inject
    public VastBeaconHttpClient() {
    }

    @Override
    public void sendVastBeacon(@Nonnull final URI beaconUri, @Nonnull final Duration playhead, @Nonnull final URI assetUri,
            @Nullable final String errorCode) throws AdNetworkException {
        // Passes a null programme order, which only shows up in the log line.
        sendVastBeacon(beaconUri, playhead, assetUri, errorCode, null);
    }

    @Override
    public void sendVastBeacon(@Nonnull final URI beaconUri, @Nonnull final Duration playhead, @Nonnull final URI assetUri,
            @Nullable final String errorCode, @Nullable final String progOrderId) throws AdNetworkException {
        Preconditions.checkNotNull(beaconUri, "beaconUri");
        Preconditions.checkNotNull(playhead, "playhead");
        Preconditions.checkNotNull(assetUri, "assetUri");
        // The macros may stand in the URI percent-encoded; those it doesn't fill in are sent encoded.
        final String uri = beaconUri.toString().replace("%5B", "[").replace("%5D", "]")
                .replace("[CONTENTPLAYHEAD]", encode(playhead.toBeaconString()))
                .replace("[ASSETURI]", encode(assetUri.toString()))
                .replace("[ERRORCODE]", errorCode == null ? "" : encode(errorCode))
                .replace("[", "%5B").replace("]", "%5D");
        // Because URLEncoder also encodes brackets, the final pass only re-encodes macros that
        // were not filled. For example, "e=%5BERRORCODE%5D" with error code 405 becomes "e=405",
        // and with a null code becomes "e=". An unknown macro such as "[OTHER]" goes back out as
        // "%5BOTHER%5D".
        DLog.devf("VastBeaconHttpClient - beacon %s (programme order %s)", uri, progOrderId);
        // If the filled string is not a valid URI, URI.create throws IllegalArgumentException
        // here, outside sendSimpleBeacon's catch.
        sendSimpleBeacon(URI.create(uri));
    }

    @Override
    public void sendVastBeacon(@Nonnull final List<URI> beaconUris, @Nonnull final Duration playhead, @Nonnull final URI assetUri,
            @Nullable final String errorCode) throws AdNetworkException {
        // Sends the beacons one at a time in list order. The first failure throws, and the
        // remaining URIs are not sent. An empty list sends nothing.
        for (final URI beaconUri : Preconditions.checkNotNull(beaconUris, "beaconUris")) {
            sendVastBeacon(beaconUri, playhead, assetUri, errorCode);
        }
    }

    @Override
    public void sendSimpleBeacon(@Nonnull final URI beaconUri) throws AdNetworkException {
        Preconditions.checkNotNull(beaconUri, "beaconUri");
        HttpURLConnection connection = null;
        try {
            // toURL throws IllegalArgumentException for a URI that is not absolute, and the catch
            // below wraps it. The request is not sent until getResponseCode, which issues the
            // default GET.
            connection = (HttpURLConnection) beaconUri.toURL().openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            final int responseCode = connection.getResponseCode();
            // Any status of 400 or above counts as a failure. For example, 404 throws while 204
            // returns normally.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new AdNetworkException("Beacon " + beaconUri + " answered " + responseCode);
            }
        } catch (final IOException | IllegalArgumentException e) {
            // Wraps I/O and malformed-URI failures. The AdNetworkException thrown for a bad status
            // is not an IOException, so it passes through unwrapped.
            throw new AdNetworkException("Beacon " + beaconUri + " failed", e);
        } finally {
            // Stays null when toURL or openConnection threw, and otherwise the connection is
            // released whether or not the call succeeded.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Nonnull
    private static String encode(@Nonnull final String value) {
        try {
            // Encodes every reserved character, so a space becomes "+" and "/" becomes "%2F".
            // UTF-8 is a charset every Java runtime must support.
            return URLEncoder.encode(value, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
