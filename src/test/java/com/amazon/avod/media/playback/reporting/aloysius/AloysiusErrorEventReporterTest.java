/*
 * Checks that AloysiusErrorEventReporter turns playback error events posted on a
 * PlaybackEventTransport into ErrorMediaEvents, but only between initialize and terminate. A fatal
 * event is expected to yield a fatal entry carrying its message and consumption id, and a
 * retriable event a non-fatal entry. The kind of content error chooses the entry's type. The queue
 * function is a list's add method, so entries are read back in posting order.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.playback.event.playback.FatalPlaybackErrorEvent;
import com.amazon.avod.playback.event.playback.RetriablePlaybackErrorEvent;
import com.google.common.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AloysiusErrorEventReporterTest {
    @Test
    public void aPlaybackErrorIsQueuedWithItsTypeAndIsFatalOnlyWhenItCannotBeRetried() {
        final List<MediaEvent> queued = new ArrayList<>();
        // A plain Guava EventBus dispatches to subscribers on the thread that posts, so each event
        // has been handled by the time postEvent returns.
        final PlaybackEventTransport transport = new PlaybackEventTransport(new EventBus());
        final AloysiusErrorEventReporter reporter =
                new AloysiusErrorEventReporter(queued::add, transport, null, null, null);
        reporter.initialize();

        // DISK_FULL is expected to map to the DiskIO type, and the message given here reappears as
        // the specific message.
        transport.postEvent(new FatalPlaybackErrorEvent(TimeSpan.ZERO,
                new ContentException(ContentException.ContentError.DISK_FULL, "no space"), "consumption-1"));
        // CDN_ERROR is expected to map to the Unreachable type.
        transport.postEvent(new RetriablePlaybackErrorEvent(TimeSpan.ZERO,
                new ContentException(ContentException.ContentError.CDN_ERROR)));
        reporter.terminate();
        // This event is posted after terminate and must not be queued, which is why the expected
        // count is 2 rather than 3.
        transport.postEvent(new RetriablePlaybackErrorEvent(TimeSpan.ZERO,
                new ContentException(ContentException.ContentError.CDN_ERROR)));

        assertEquals(2, queued.size());
        final AloysiusErrorEventReporter.ErrorMediaEvent fatal = (AloysiusErrorEventReporter.ErrorMediaEvent) queued.get(0);
        assertEquals(true, fatal.isFatal());
        assertEquals(AloysiusErrorEventReporter.ErrorMediaEvent.Type.DiskIO, fatal.getContext().getType());
        assertEquals("no space", fatal.getDetails().getMessage().getSpecific());
        assertEquals("consumption-1", fatal.getConsumptionId());
        final AloysiusErrorEventReporter.ErrorMediaEvent retriable = (AloysiusErrorEventReporter.ErrorMediaEvent) queued.get(1);
        assertEquals(false, retriable.isFatal());
        assertEquals(AloysiusErrorEventReporter.ErrorMediaEvent.Type.Unreachable, retriable.getContext().getType());
    }
}
