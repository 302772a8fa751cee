/*
 * Checks how SyeEventForwarder turns Sye player state transitions into playback callbacks,
 * EventBus posts and reporter calls. Everything is recorded into one ordered list, mSeen.
 * recorder() builds proxies that log each method name, so buffer callbacks, posted event class
 * names and reporter methods can be compared as one sequence. Three runs of transitions are
 * checked: entering AIS, the first Loading to Playing, and a Playing, Stalled, Error, Playing
 * interruption.
 */
package com.amazon.avod.playback.sye.listeners;

import static org.junit.Assert.assertEquals;

import amazon.android.config.ConfigRegistry;

import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.internal.PlaybackListenerProxy;
import com.amazon.avod.media.playback.internal.listener.PlaybackEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackQualityChangedEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackSessionBufferEventListenerSet;
import com.amazon.avod.media.playback.internal.listener.PlaybackStateEventListenerSet;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.playback.BufferingAnalysis;
import com.amazon.avod.playback.PlaybackBufferEventType;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.PlaybackEventListener;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;
import com.amazon.avod.playback.sye.SyeDomainHolder;
import com.amazon.avod.playback.sye.SyeDomainVendingMachine;
import com.amazon.avod.util.SyeConfig;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.valvovik.sye.syeClient.ISyePlayer;
import com.valvovik.sye.syeClient.SyeDomain;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SyeEventForwarderTest {
    /**
     * Entries arrive in call order from the playback listener, the buffer listener, the EventBus
     * subscriber and the recorder proxies.
     */
    private final List<String> mSeen = new ArrayList<>();

    /**
     * The proxy logs every call by method name. It answers with returned only when the method's
     * return type accepts it, and with null otherwise. So the reporters proxy hands out the inner
     * AloysiusPlaybackReporter recorder, and that recorder's handle... calls also land in mSeen.
     */
    @SuppressWarnings("unchecked")
    private <T> T recorder(final Class<T> type, final Object returned) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            mSeen.add(method.getName());
            return method.getReturnType().isInstance(returned) ? returned : null;
        });
    }

    @Test
    public void stateChangesBecomeUdpBlockingStartAndOneBufferingPerInterruption() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final PlaybackEventListenerSet playbackEventListeners = new PlaybackEventListenerSet();
        playbackEventListeners.addListener(new PlaybackEventListener() {
            @Override public void onCompletion() { }
            // Errors are logged by code name, for example "error UDP_BLOCKED".
            @Override public void onError(final MediaErrorCode errorCode) { mSeen.add("error " + errorCode.getName()); }
            @Override public void onPrepared(final PlaybackDataSource presentation) { }
            @Override public void onStarted(final PlaybackDataSource presentation) { }
            @Override public void onTerminated() { }
        });
        final PlaybackSessionBufferEventListenerSet bufferListeners = new PlaybackSessionBufferEventListenerSet();
        bufferListeners.addListener(new PlaybackSessionBufferEventListener() {
            @Override public void onBufferStart(final PlaybackBufferEventType type, final PlaybackEventContext context,
                    final BufferingAnalysis reason) { mSeen.add("bufferStart " + type); }
            @Override public void onBufferEnd(final PlaybackBufferEventType type, final PlaybackEventContext context) {
                mSeen.add("bufferEnd " + type);
            }
            @Override public void onBufferProgress(final float percent) { }
        });
        final PlaybackListenerProxy listenerProxy = new PlaybackListenerProxy(playbackEventListeners,
                new PlaybackStateEventListenerSet(), bufferListeners, new PlaybackQualityChangedEventListenerSet(),
                new CopyOnWriteArraySet<>());
        final EventBus eventBus = new EventBus();
        // The subscriber takes Object, so Guava's EventBus delivers every posted event to it, and
        // each is logged by simple class name.
        eventBus.register(new Object() {
            @Subscribe public void onEvent(final Object event) { mSeen.add("post " + event.getClass().getSimpleName()); }
        });
        final SyeDomainHolder domain = new SyeDomainHolder(new SyeDomain("a", "https://a.example"), "token", "consumption-a",
                "channel", 0L, 0L, 0);
        // The player recorder answers null to every call.
        final SyeEventForwarder forwarder = new SyeEventForwarder(recorder(ISyePlayer.class, null), listenerProxy,
                new PlaybackEventTransport(eventBus), new SyeTimelineHolder(listenerProxy),
                new SyeDomainVendingMachine(ImmutableList.of(domain)), Executors.newSingleThreadScheduledExecutor(),
                SyeConfig.getInstance(),
                recorder(PlaybackMediaEventReporters.class, recorder(AloysiusPlaybackReporter.class, null)),
                VideoSpecification.newBuilder().setTitleId("title").build());
        // Calls made while the forwarder was being built are cleared, so only the transitions
        // below are compared.
        mSeen.clear();

        // Stopped to AIS is expected to post a SyeUDPBlockEvent and then report UDP_BLOCKED as an
        // error.
        forwarder.onStateChange(SyePlayerState.Stopped, SyePlayerState.AIS);
        assertEquals(ImmutableList.of("post SyeUDPBlockEvent", "error UDP_BLOCKED"), mSeen);
        mSeen.clear();

        // Loading opens an INITIAL_LOADING buffer. Reaching Playing posts the start event and has
        // the reporter handle it, and no bufferEnd is expected for that initial load.
        forwarder.onStateChange(SyePlayerState.AIS, SyePlayerState.Loading);
        forwarder.onStateChange(SyePlayerState.Loading, SyePlayerState.Playing);
        assertEquals(ImmutableList.of("bufferStart INITIAL_LOADING", "post SyePlaybackStartEvent",
                "handleSyePlaybackStartEvent"), mSeen);
        mSeen.clear();

        // Stalled opens an UNEXPECTED buffer, which the forwarder posts and reports. Passing
        // through Error adds nothing. Returning to Playing posts and reports a ResumeEvent and
        // then closes the buffer, so one interruption gives one start and one end.
        forwarder.onStateChange(SyePlayerState.Playing, SyePlayerState.Stalled);
        forwarder.onStateChange(SyePlayerState.Stalled, SyePlayerState.Error);
        forwarder.onStateChange(SyePlayerState.Error, SyePlayerState.Playing);
        assertEquals(ImmutableList.of("bufferStart UNEXPECTED", "post BufferStartEvent", "handleBufferStartEvent",
                "post ResumeEvent", "handleResumeEvent", "bufferEnd UNEXPECTED"), mSeen);
    }
}
