/*
 * Checks the start and shutdown path of a PlaybackStateMachine built over a PlaybackStateFactory
 * with recording and stub collaborators. Each collaborator is a dynamic proxy that records method
 * names and answers false, zero or null. The video renderer's calls go into a shared list. The
 * machine reaches Initialized asynchronously, so the test polls for it. It then checks that a
 * pause before any content is dropped and that shutdown disposes the renderer with no other call
 * reaching it.
 */
package com.amazon.avod.playback.player;

import static org.junit.Assert.assertEquals;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.drm.DecryptionContextFactory;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlayerHeuristicReporterInterface;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.playback.AVSyncDebugReporter;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.player.actions.PauseAction;
import com.amazon.avod.playback.player.states.PlaybackState;
import com.amazon.avod.playback.player.states.PlaybackStateFactory;
import com.amazon.avod.qos.ErrorReportingConfiguration;
import com.google.common.eventbus.EventBus;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackStateMachineTest {
    /**
     * A thread-safe list, as renderer calls may come from the machine's own thread while the test
     * thread reads them.
     */
    private final List<String> mRendererCalls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    /** An implementation that records the methods called and answers 0, false or null. */
    private static <T> T recording(final Class<T> type, final List<String> calls) {
        // Every call on the proxy is recorded by method name before it is answered.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            final Class<?> returnType = method.getReturnType();
            // Booleans are handled first, since a boxed 0 would not match a boolean return type.
            if (returnType == boolean.class) {
                return false;
            }
            // Other primitives get 0; void and object returns get null.
            return returnType.isPrimitive() && returnType != void.class ? (Object) 0 : null;
        }));
    }

    /**
     * A proxy whose calls are recorded in a list nobody reads.
     */
    private static <T> T stub(final Class<T> type) {
        return recording(type, new ArrayList<>());
    }

    @Test
    public void initializesOnStartDropsWhatTheStateCantTakeAndDisposesTheRendererOnShutdown() throws Exception {
        final PlaybackEventTransport transport = new PlaybackEventTransport(new EventBus());
        final PlaybackActionQueue queue = new PlaybackActionQueue();
        // Only the renderer records into mRendererCalls; every other collaborator is a stub or a
        // real instance.
        final PlaybackStateFactory factory = new PlaybackStateFactory(queue, recording(VideoRenderer.class, mRendererCalls),
                transport, new VideoPlaybackTimeline(), stub(MediaProfiler.class), NetworkConnectionManager.getInstance(),
                new DecryptionContextFactory(), PlaybackConfig.INSTANCE, stub(RendererScheme.class),
                stub(AloysiusPlaybackReporterInterface.class), stub(AloysiusInteractionReporterInterface.class),
                stub(AloysiusPlayerHeuristicReporterInterface.class), new RendererSchemeController(),
                new AVSyncDebugReporter(stub(PlaybackEventReporter.class)));
        final PlaybackStateMachine machine = new PlaybackStateMachine(transport, queue, factory,
                PlaybackStateMachine.PlaybackStateMachineConfig.getInstance(), stub(ManifestCapturerInterface.class),
                new ErrorReportingConfiguration(), false, 0, new RendererSchemeController());

        machine.startProcessing(AudioFormat.AC_3_5_1);
        // Waits up to 500 polls of 10 ms, about 5 s, for the machine to initialize.
        for (int i = 0; i < 500 && machine.getPlaybackState().getState() != PlaybackState.Initialized; i++) {
            Thread.sleep(10);
        }
        assertEquals(PlaybackState.Initialized, machine.getPlaybackState().getState());
        // The audio format passed to startProcessing is kept in the state context.
        assertEquals(AudioFormat.AC_3_5_1, factory.getPlaybackStateContext().getAudioFormat());

        // Nothing is loaded yet, so the pause is dropped and the renderer is left alone until shutdown.
        machine.enqueueAction(new PauseAction());
        machine.shutdown(true);

        // Shutdown has completed by the time it returns, so no polling is needed here.
        assertEquals(PlaybackState.Shutdown, machine.getPlaybackState().getState());
        // dispose is the renderer's only call: neither start nor the dropped pause reached it.
        assertEquals(List.of("dispose"), mRendererCalls);
    }
}
