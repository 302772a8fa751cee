/*
 * Checks that AloysiusInteractionEventReporter turns each interaction call into one
 * InteractionMediaEvent passed to its queue function, in call order. A plain event carries its
 * type and source names as strings. A seek takes its direction from its two positions and carries
 * both in milliseconds. An open records only its interaction name.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.events.model.MediaEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AloysiusInteractionEventReporterTest {
    @Test
    public void theReporterQueuesEachInteractionWithItsSourceAndASeeksDirection() {
        final List<MediaEvent> queued = new ArrayList<>();
        final AloysiusInteractionReporter reporter =
                new AloysiusInteractionEventReporter(queued::add);

        reporter.reportEvent(AloysiusInteractionReporter.Type.Pause, AloysiusInteractionReporter.Source.PlayerSDK);
        // Going from 10 s to 4 s is a move backwards, so the expected name is SeekBackward with
        // positions of 10,000 and 4,000 ms.
        reporter.reportSeekEvent(TimeSpan.fromSeconds(10), TimeSpan.fromSeconds(4));
        reporter.reportOpen();

        assertEquals(3, queued.size());
        final AloysiusInteractionEventReporter.InteractionMediaEvent pause =
                (AloysiusInteractionEventReporter.InteractionMediaEvent) queued.get(0);
        assertEquals(MediaEvent.MediaEventType.Interaction, pause.getMediaEventType());
        assertEquals("Pause", pause.getInteraction());
        assertEquals("PlayerSDK", pause.getSource());
        final AloysiusInteractionEventReporter.InteractionMediaEvent seek =
                (AloysiusInteractionEventReporter.InteractionMediaEvent) queued.get(1);
        assertEquals("SeekBackward", seek.getInteraction());
        assertEquals(Long.valueOf(10_000), seek.getFromPositionMillis());
        assertEquals(Long.valueOf(4_000), seek.getToPositionMillis());
        // A seek entry carries no source.
        assertNull(seek.getSource());
        assertEquals("Open", ((AloysiusInteractionEventReporter.InteractionMediaEvent) queued.get(2)).getInteraction());
    }
}
