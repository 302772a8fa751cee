package com.amazon.avod.ads.api;

import com.amazon.avod.ads.http.AdHttpClient;
import com.amazon.avod.ads.parser.vast.VastOffsetType;
import com.amazon.avod.ads.parser.vast.VastTracking;
import com.amazon.avod.ads.parser.vast.VastTrackingEventType;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.net.URI;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents a beacon that records an ad event.
 */
public class Beacon {
    private final VastTracking mVastEvent;
    private final AdHttpClient mHttpClient;

    /**
     * Default offsets for beacon types that do not have the offset attribute.
     */
    private static final Map<VastTrackingEventType, Offset> DEFAULT_OFFSETS =
            Maps.newEnumMap(VastTrackingEventType.class);

    static {
        // Used only when the tracking element has no offset of its own. Start and complete use
        // offset types; the quartiles use the fractions 0.25, 0.5 and 0.75. The map is filled only
        // here.
        DEFAULT_OFFSETS.put(VastTrackingEventType.start, new Offset(VastOffsetType.START));
        DEFAULT_OFFSETS.put(VastTrackingEventType.firstQuartile, new Offset(0.25f));
        DEFAULT_OFFSETS.put(VastTrackingEventType.midpoint, new Offset(0.5f));
        DEFAULT_OFFSETS.put(VastTrackingEventType.thirdQuartile, new Offset(0.75f));
        DEFAULT_OFFSETS.put(VastTrackingEventType.complete, new Offset(VastOffsetType.END));
    }

    /**
     * Create a beacon.
     * @param vastEvent Ad event to track.
     * @param httpClient HTTP client for sending the beacon HTTP request.
     */
    public Beacon(@Nonnull final VastTracking vastEvent, @Nonnull final AdHttpClient httpClient) {
        mVastEvent = Preconditions.checkNotNull(vastEvent);
        mHttpClient = Preconditions.checkNotNull(httpClient);
    }

    /**
     * Type of the tracking event.
     */
    @Nonnull
    public VastTrackingEventType getEventType() {
        return mVastEvent.getEventType();
    }

    /**
     * Original XML element describing the beacon.
     */
    @Nonnull
    public VastTracking getEvent() {
        return mVastEvent;
    }

    /**
     * Offset of the event: the one given by the tracking element, otherwise the default for start, quartile and
     * complete events, otherwise {@code null}.
     */
    @Nullable
    public Offset getOffset() {
        // An explicit offset always wins over the default, even for start or complete events.
        // Defaults are shared instances returned to every caller, while explicit offsets are built
        // anew on each call.
        if (mVastEvent.getOffset() != null) {
            return new Offset(mVastEvent.getOffset());
        } else if (DEFAULT_OFFSETS.containsKey(mVastEvent.getEventType())) {
            return DEFAULT_OFFSETS.get(mVastEvent.getEventType());
        } else {
            return null;
        }
    }

    /**
     * Send a beacon to the server.
     *
     * @throws AdNetworkException if the request fails due to issues with connectivity or network setup
     */
    public void sendEvent(@Nonnull final Duration duration, @Nonnull final URI adUri,
                          @Nullable final String progOrderId) throws AdNetworkException {

        DLog.devf("Sending BeaconType: = %s , uri = %s", mVastEvent.getEventType(), mVastEvent.getUri().toString());
        // The duration and ad URI are sent with the beacon; the fourth argument is always null
        // from this class.
        mHttpClient.sendVastBeacon(mVastEvent.getUri(), duration, adUri, null, progOrderId);
    }

    /**
     * Send a ping type beacon to the server, providing no metadata.
     *
     * @throws AdNetworkException if the request fails due to issues with connectivity or network setup
     */
    public void pingEvent() throws AdNetworkException {

        DLog.devf("Sending BeaconType: = %s , uri = %s", mVastEvent.getEventType(), mVastEvent.getUri().toString());
        // Unlike sendEvent, only the tracking URI is sent, with no duration, ad URI or order id.
        mHttpClient.sendSimpleBeacon(mVastEvent.getUri());
    }

}
