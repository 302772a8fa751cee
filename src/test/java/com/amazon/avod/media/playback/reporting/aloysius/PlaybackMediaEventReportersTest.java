/*
 * Checks that the reporters built by PlaybackMediaEventReporters.Factory queue diagnostic events
 * only between initialize and terminate. It also checks that the playback reporter queues a pause
 * carrying the consumption id set before it. All reporters share one queue function, a list's add,
 * so the whole session's output is read as one ordered list. Calling initialize twice is expected
 * to leave a single subscription, because the one diagnostic posted in between yields one entry.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import static org.junit.Assert.assertEquals;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.playback.event.playback.PauseEvent;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticEvent;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticsState;
import com.google.common.eventbus.EventBus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackMediaEventReportersTest {
    @Test
    public void aSessionsReportersQueueItsDiagnosticsFromInitializeUntilTerminateAndItsPlaybackEvents() {
        final List<MediaEvent> queued = new ArrayList<>();
        final PlaybackEventTransport transport = new PlaybackEventTransport(new EventBus());
        // The device reporter gets the same queue, so any entry it made would also count against
        // the expected total of 2.
        final PlaybackMediaEventReporters reporters = new PlaybackMediaEventReporters.Factory(queued::add,
                new AloysiusDeviceReporter(queued::add, RuntimeEnvironment.getApplication(), new RendererSchemeController()))
                .create(transport, new ContentManagementEventBus(new EventBus()));
        // The player proxy answers null to every call.
        final VideoPlayer player = (VideoPlayer) Proxy.newProxyInstance(VideoPlayer.class.getClassLoader(),
                new Class<?>[] {VideoPlayer.class}, (proxy, method, args) -> null);

        // This event is posted before initialize, so it is expected not to be queued.
        transport.postEvent(new AloysiusDiagnosticEvent("Before", "", AloysiusDiagnosticsState.Discrete));
        reporters.initialize(player, null, false);
        // If this second call subscribed again, the During event would be queued twice and the
        // count would reach 3.
        reporters.initialize(player, null, false);
        transport.postEvent(new AloysiusDiagnosticEvent("During", "", AloysiusDiagnosticsState.Discrete));
        // The id is set before the pause so that the pause entry carries it.
        reporters.getPlaybackReporter().updateConsumptionId("consumption");
        // The 3 second position is expected to appear as 3,000 ms.
        reporters.getPlaybackReporter().handlePauseEvent(new PauseEvent(TimeSpan.fromSeconds(3)));
        reporters.terminate();
        // This event is posted after terminate, so it is expected not to be queued.
        transport.postEvent(new AloysiusDiagnosticEvent("After", "", AloysiusDiagnosticsState.Discrete));

        assertEquals(2, queued.size());
        assertEquals(MediaEvent.MediaEventType.Diagnostic, queued.get(0).getMediaEventType());
        final AloysiusPlaybackEventReporter.PlaybackMediaEvent pause =
                (AloysiusPlaybackEventReporter.PlaybackMediaEvent) queued.get(1);
        assertEquals("Pause", pause.getName());
        assertEquals("consumption", pause.getConsumptionId());
        assertEquals(Long.valueOf(3_000), pause.getPositionMillis());
    }
}
