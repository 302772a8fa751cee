/*
 * Parses a small TTML document with SubtitleDataProvider and checks, by asking the resulting
 * SubtitleCollection for the cue at chosen player times, when each cue starts and ends, what text
 * it carries and where it sits. The document mixes clock times with a tick time against a
 * tickRate. Both cues sit under a div that has its own begin, and only the second cue names a
 * region, so a few lookups cover begin inheritance, tick conversion and default placement.
 */
package com.amazon.avod.playbackclient.subtitle.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.avod.core.subtitle.SubtitleType;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class SubtitleDataProviderTest {
    private static final String TTML = "<tt xmlns=\"http://www.w3.org/ns/ttml\""
            + " xmlns:tts=\"http://www.w3.org/ns/ttml#styling\" xmlns:ttp=\"http://www.w3.org/ns/ttml#parameter\""
            + " ttp:tickRate=\"10000000\">"
            + "<head><layout><region xml:id=\"top\" tts:origin=\"10% 5%\" tts:extent=\"80% 20%\"/></layout></head>"
            + "<body><div begin=\"00:00:10.000\">"
            + "<p begin=\"00:00:01.500\" end=\"00:00:03.000\">Hello\n   <span>there</span><br/>world</p>"
            + "<p begin=\"50000000t\" dur=\"1s\" region=\"top\">Second</p>"
            + "</div></body></tt>";

    @Test
    public void cuesAreTimedFromTheirParentsOnThePlayersClockWithTextAndRegion() throws Exception {
        final SubtitleCollection cues = new SubtitleDataProvider().loadSubtitles(
                new ByteArrayInputStream(TTML.getBytes(StandardCharsets.UTF_8)),
                new SubtitleLanguage("en", SubtitleType.SUBTITLE, null, null, false, ""), 1000, 0);

        // The document's clock is 1000 ms ahead: the first cue runs from 10500 to 12000 on the player's.
        assertNull(cues.getSubtitleElementAt(10499));
        // The line break and three spaces after Hello collapse into one space, the span's text
        // joins inline, and br becomes the only newline.
        assertEquals("Hello there\nworld", cues.getSubtitleElementAt(10500).getText());
        // Cue times are half-open: 10000 + 3000 − 1000 = 12000 is already past the cue, while
        // 10500 is its first millisecond.
        assertNull(cues.getSubtitleElementAt(12000));

        // 5 s in ticks after the div's 10 s, shown for 1 s, in its own region.
        final CompositeSubtitleElement second = cues.getSubtitleElementAt(14000);
        assertEquals("Second", second.getText());
        // The region's tts:origin of 10% and tts:extent of 20% come back as plain percentages, 10
        // and 20.
        assertEquals(10, second.getOrigin().getX(), 0);
        assertEquals(20, second.getExtent().getY(), 0);
        assertNull(cues.getSubtitleElementAt(15000));
        // At 11000 only the first cue is on screen; it names no region, so it keeps the default
        // origin.
        assertEquals(SubtitleAttribute.Defaults.ORIGIN.getX(), cues.getSubtitleElementAt(11000).getOrigin().getX(), 0);
    }
}
