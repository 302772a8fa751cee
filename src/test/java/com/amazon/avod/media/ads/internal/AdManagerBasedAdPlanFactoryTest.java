/*
 * Checks that AdManagerBasedAdPlanFactory.parseBreaks reads VMAP bytes into AdBreaks placed on two
 * timelines. The relative timeline counts only title time, and the absolute one also counts the
 * ads played before. Each break's duration is the sum of its playable clips, and clips inside a
 * break start one after another. Ads that cannot play, such as a wrapper without media or a media
 * address containing a space, are left out without dropping the rest of the break.
 */
package com.amazon.avod.media.ads.internal;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.ads.http.VastBeaconHttpClient;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.playback.VideoPresentationFactory;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerBasedAdPlanFactoryTest {
    /**
     * A preroll with a 15 s ad and a 30 s ad, a midroll at 10:45 with a wrapper ad and a 20 s ad,
     * and a 50% break with no ads.
     */
    private static final String MANIFEST =
            "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
            + "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\"><vmap:AdSource><vmap:VASTAdData><VAST version=\"3.0\">"
            + ad("a1", "00:00:15.000", "http://ads.invalid/a1.mp4")
            + ad("a2", "00:00:30", "http://ads.invalid/a2.mp4")
            + "</VAST></vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>"
            + "<vmap:AdBreak timeOffset=\"00:10:45.000\" breakType=\"linear\"><vmap:AdSource><vmap:VASTAdData><VAST version=\"3.0\">"
            + "<Ad id=\"wrapped\"><Wrapper><VASTAdTagURI>http://ads.invalid/tag</VASTAdTagURI></Wrapper></Ad>"
            + ad("b1", "00:00:20.000", "http://ads.invalid/b1.mp4")
            + "</VAST></vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>"
            + "<vmap:AdBreak timeOffset=\"50%\" breakType=\"linear\"/>"
            + "</vmap:VMAP>";

    /**
     * One inline linear ad with the given duration and media file, plus a completion tracking
     * address that carries a content playhead macro.
     */
    private static String ad(final String id, final String duration, final String mediaFile) {
        return "<Ad id=\"" + id + "\"><InLine><Creatives><Creative><Linear>"
                + "<Duration>" + duration + "</Duration>"
                + "<TrackingEvents><Tracking event=\"complete\">http://ads.invalid/complete?t=[CONTENTPLAYHEAD]</Tracking></TrackingEvents>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">" + mediaFile + "</MediaFile></MediaFiles>"
                + "</Linear></Creative></Creatives></InLine></Ad>";
    }

    private static List<AdBreak> parseBreaks(final String manifest) throws Exception {
        // Throws if called, so parsing must build the breaks without creating any presentation.
        final VideoPresentationFactory noPresentations = (specification, options, listener) -> {
            throw new IllegalStateException("not called while parsing");
        };
        return AdManagerBasedAdPlanFactory.parseBreaks(manifest.getBytes(StandardCharsets.UTF_8),
                false, noPresentations, new VastBeaconHttpClient());
    }

    @Test
    public void breaksArePlacedOnBothTimelinesAndClipsFollowEachOther() throws Exception {
        final List<AdBreak> breaks = parseBreaks(MANIFEST);

        // The break at 50% can't be placed without the title's duration; the wrapper ad has no media.
        assertEquals(2, breaks.size());
        final AdBreak preroll = breaks.get(0);
        assertEquals(TimeSpan.ZERO, preroll.getRelativeStartTime());
        // 15 s + 30 s; the second duration has no milliseconds and still parses.
        assertEquals(TimeSpan.fromSeconds(45), preroll.getDuration());
        assertEquals(2, preroll.getClips().size());
        assertEquals("a2", preroll.getClips().get(1).getAdId());
        // a2 starts where a1's 15 s end.
        assertEquals(TimeSpan.fromSeconds(15), preroll.getClips().get(1).getAdClipStartTime());

        // On the absolute timeline the midroll's offset includes the preroll's 45 s.
        final AdBreak midroll = breaks.get(1);
        assertEquals(TimeSpan.fromSeconds(645), midroll.getAbsoluteStartTime());
        // 645 − 45 = 600 s.
        assertEquals(TimeSpan.fromSeconds(600), midroll.getRelativeStartTime());
        assertEquals(1, midroll.getClips().size());
        // The midroll's only clip is b1, which starts at the break's absolute start.
        assertEquals(TimeSpan.fromSeconds(645), midroll.getClips().get(0).getAdClipStartTime());
    }

    @Test
    public void adWithInvalidMediaAddressIsLeftOutAndTheOtherClipsStay() throws Exception {
        final String manifest =
                "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                + "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\"><vmap:AdSource><vmap:VASTAdData><VAST version=\"3.0\">"
                + ad("a1", "00:00:15.000", "http://ads.invalid/a1.mp4")
                + ad("bad", "00:00:10.000", "http://ads.invalid/a b.mp4")
                + ad("a2", "00:00:30", "http://ads.invalid/a2.mp4")
                + "</VAST></vmap:VASTAdData></vmap:AdSource></vmap:AdBreak>"
                + "</vmap:VMAP>";
        final List<AdBreak> breaks = parseBreaks(manifest);

        assertEquals(1, breaks.size());
        final AdBreak preroll = breaks.get(0);
        // 45 s, not 55 s, so the dropped ad adds no time.
        assertEquals(TimeSpan.fromSeconds(45), preroll.getDuration());
        assertEquals(2, preroll.getClips().size());
        assertEquals("a1", preroll.getClips().get(0).getAdId());
        assertEquals("a2", preroll.getClips().get(1).getAdId());
        // a2 still starts right after a1, at 15 s.
        assertEquals(TimeSpan.fromSeconds(15), preroll.getClips().get(1).getAdClipStartTime());
    }
}
