/*
 * Checks parseXmlTime on hh:mm:ss strings with and without milliseconds, the round trip through
 * toString, and that unparseable text yields zero.
 */
package com.amazon.avod.ads.parser.vast;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VastTimeSpanTest {
    @Test
    public void parsesVastTimesWithAndWithoutMilliseconds() {
        // 3,600,000 + 120,000 + 3,450 = 3,723,450 ms.
        assertEquals(3_723_450L, VastTimeSpan.parseXmlTime("01:02:03.450").getTotalMilliseconds());
        assertEquals(15_000L, VastTimeSpan.parseXmlTime("00:00:15").getTotalMilliseconds());
        assertEquals("01:02:03.450", VastTimeSpan.parseXmlTime("01:02:03.450").toString());
        assertEquals(0L, VastTimeSpan.parseXmlTime("not a time").getTotalMilliseconds());
    }
}
