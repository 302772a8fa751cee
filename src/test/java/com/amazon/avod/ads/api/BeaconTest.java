/*
 * Checks how a Beacon picks its Offset from a VAST tracking element. Without an offset string, the
 * event type supplies a default or none; with one, the string is parsed as a percentage or a
 * timestamp. offsetOf wraps a fixed tracking URI and returns only the offset.
 */
package com.amazon.avod.ads.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.avod.ads.http.AdHttpClient;
import com.amazon.avod.ads.parser.vast.VastOffsetType;
import com.amazon.avod.ads.parser.vast.VastTracking;
import com.amazon.avod.ads.parser.vast.VastTrackingEventType;

import java.lang.reflect.Proxy;
import java.net.URI;

import org.junit.Test;

public class BeaconTest {
    /**
     * A dynamic proxy that answers every AdHttpClient call with null, which is enough to construct
     * a Beacon.
     */
    private static final AdHttpClient UNUSED_CLIENT = (AdHttpClient) Proxy.newProxyInstance(
            AdHttpClient.class.getClassLoader(), new Class<?>[] {AdHttpClient.class}, (proxy, method, args) -> null);

    private static Offset offsetOf(final VastTrackingEventType type, final String offset) {
        return new Beacon(new VastTracking(type, URI.create("https://example.com/t"), offset), UNUSED_CLIENT)
                .getOffset();
    }

    @Test
    public void takesTheTrackingOffsetElseTheDefaultOfTheEvent() {
        assertEquals(VastOffsetType.START, offsetOf(VastTrackingEventType.start, null).getType());
        assertEquals(0.75f, offsetOf(VastTrackingEventType.thirdQuartile, null).getPercentage(), 0f);
        assertEquals(VastOffsetType.END, offsetOf(VastTrackingEventType.complete, null).getType());
        // mute has no default position, so its offset is null.
        assertNull(offsetOf(VastTrackingEventType.mute, null));

        final Offset share = offsetOf(VastTrackingEventType.progress, "10%");
        assertEquals(VastOffsetType.PERCENTAGE, share.getType());
        // "10%" becomes 0.1; the tolerance covers float rounding.
        assertEquals(0.1f, share.getPercentage(), 1e-6f);
        final Offset time = offsetOf(VastTrackingEventType.progress, "00:00:05.500");
        assertEquals(VastOffsetType.TIME, time.getType());
        // 5 seconds plus 500 ms gives 5,500 ms.
        assertEquals(5_500L, time.getTime().getTotalMilliseconds());
    }
}
