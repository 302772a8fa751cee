/*
 * Checks that AdBreakBufferEventListener counts unexpected buffering during an ad clip and, once
 * the count passes the configured threshold, fires one ClipErrorTrigger with EXCESSIVE_BUFFERING
 * for the current clip. The test builds a one-clip ad break around an AdManagerBasedAdClip whose
 * presentation factory returns a proxy presentation. It wires a shared context to a
 * RecordingStateMachine and then drives the listener through clip start, buffer start and end, and
 * clip end calls in that order. Triggers are captured in a list rather than run, so the assertions
 * can read how many fired and with what. Initial loading and buffering after the clip has ended
 * are expected not to count.
 */
package com.amazon.avod.media.ads.internal.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import amazon.android.config.ConfigRegistry;
import com.amazon.avod.fsm.Trigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdBreak;
import com.amazon.avod.media.ads.AdClip;
import com.amazon.avod.media.ads.AdError;
import com.amazon.avod.media.ads.internal.AdManagerBasedAdClip;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachine;
import com.amazon.avod.media.ads.internal.AdTransitioner;
import com.amazon.avod.media.ads.internal.AdUriProxy;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.diagnostics.DiagnosticsController;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPlayerLifecyleEventHandler;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.media.playback.state.trigger.PlayerTriggerType;
import com.amazon.avod.playback.PlaybackBufferEventType;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.MoreExecutors;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBreakBufferEventListenerTest {
    /** A stand-in whose methods do nothing and answer zero or null. */
    private static <T> T inert(final Class<T> type) {
        // The handler answers 0L for methods returning primitive long and null for everything
        // else. A null answer for any other primitive return type makes the proxy throw
        // NullPointerException, so these proxies only serve where callers invoke methods returning
        // objects, void or long.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getReturnType() == long.class ? (Object) 0L : null));
    }

    /**
     * Overrides doTrigger to record each trigger and report it accepted without running it, so no
     * state actually changes. It also supplies an inert primary-player reporter.
     */
    private static final class RecordingStateMachine extends AdPlaybackStateMachine {
        /**
         * Triggers are kept in firing order; the test reads the list's size and its first element.
         */
        final List<Trigger<PlayerTriggerType>> mTriggers = new ArrayList<>();

        @Nonnull
        @Override
        public PlaybackEventReporter getPrimaryPlayerEventReporter() {
            return inert(PlaybackEventReporter.class);
        }

        @Override
        public boolean doTrigger(final Trigger<PlayerTriggerType> trigger) {
            mTriggers.add(trigger);
            return true;
        }
    }

    @Test
    public void buffersPastTheBreaksThresholdFailTheClipButInitialLoadingDoesNotCount() {
        ConfigRegistry.getInstance().initialize(RuntimeEnvironment.getApplication());
        final AdsConfig config = AdsConfig.getInstance();
        final VideoPlayer clipPlayer = inert(VideoPlayer.class);
        // This presentation answers getPlayer with the inert clipPlayer and null to every other
        // call. The factory below returns this same presentation for any request.
        final VideoPresentation clipPresentation = (VideoPresentation) Proxy.newProxyInstance(
                VideoPresentation.class.getClassLoader(), new Class<?>[] {VideoPresentation.class},
                (proxy, method, args) -> method.getName().equals("getPlayer") ? clipPlayer : null);
        final VideoPresentationFactory presentationFactory = (VideoPresentationFactory) Proxy.newProxyInstance(
                VideoPresentationFactory.class.getClassLoader(), new Class<?>[] {VideoPresentationFactory.class},
                (proxy, method, args) -> clipPresentation);
        // The clip is 30 seconds long from time zero and gets its presentation from the proxy
        // factory above.
        final AdManagerBasedAdClip clip = new AdManagerBasedAdClip("ad1", TimeSpan.ZERO, TimeSpan.fromSeconds(30), null,
                null, ImmutableList.of(), ImmutableList.of(), URI.create("http://ads.invalid/ad1.mp4"),
                presentationFactory, VideoSpecification.newBuilder().setTitleId("ad1").build());
        // The test requires createPresentation to report success before the clip is put into the
        // context.
        assertTrue(clip.createPresentation("watch", "consumption", inert(PlaybackMediaEventReporters.class)));
        // The break holds only this clip and takes its duration and played flag from it, so both
        // stay in step with the clip.
        final AdBreak adBreak = new AdBreak() {
            @Nonnull
            @Override
            public List<AdClip> getClips() {
                return ImmutableList.of(clip);
            }

            @Nonnull
            @Override
            public TimeSpan getRelativeStartTime() {
                return TimeSpan.ZERO;
            }

            @Nonnull
            @Override
            public TimeSpan getAbsoluteStartTime() {
                return TimeSpan.ZERO;
            }

            @Nonnull
            @Override
            public TimeSpan getDuration() {
                return clip.getDuration();
            }

            @Override
            public boolean isPlayed() {
                return clip.isPlayed();
            }
        };
        // A direct executor service runs submitted work on the calling thread, so the assertions
        // see its effects without waiting.
        final AdEnabledPlaybackSharedContext context = new AdEnabledPlaybackSharedContext(
                inert(VideoPlayerLifecyleEventHandler.class), new AdUriProxy(), new AdTransitioner(),
                MoreExecutors.newDirectExecutorService(), inert(VideoPlayer.class), inert(DiagnosticsController.class),
                VideoSpecification.newBuilder().setTitleId("title").build(), "AVOD", config, null);
        final RecordingStateMachine stateMachine = new RecordingStateMachine();
        // The trigger assertions below expect the clip set here to be the one named in the error.
        context.setStateMachine(stateMachine);
        context.setCurrentAdBreak(adBreak);
        context.setCurrentAdClip(clip);
        // The same RecordingStateMachine goes to both the context and the listener, so triggers
        // from either land in one list.
        final AdBreakBufferEventListener listener = new AdBreakBufferEventListener(context, config, stateMachine);

        // The clip is opened before any buffer event. The INITIAL_LOADING start and end pair that
        // follows is expected to leave the count untouched.
        listener.onStartingClip();
        listener.onBufferStart(PlaybackBufferEventType.INITIAL_LOADING, null, null);
        listener.onBufferEnd(PlaybackBufferEventType.INITIAL_LOADING, null);
        // Exactly threshold unexpected start and end pairs are tolerated. With a threshold of 3,
        // three pairs leave the list empty, and the fourth buffer start below fires the error.
        for (int i = 0; i < config.getAdBreakNumBuffersThreshold(); i++) {
            listener.onBufferStart(PlaybackBufferEventType.UNEXPECTED, null, null);
            listener.onBufferEnd(PlaybackBufferEventType.UNEXPECTED, null);
        }
        assertTrue(stateMachine.mTriggers.isEmpty());

        // The buffer start that pushes the count past the threshold is what fires, without waiting
        // for its matching end.
        listener.onBufferStart(PlaybackBufferEventType.UNEXPECTED, null, null);

        assertEquals(1, stateMachine.mTriggers.size());
        // The cast expects a ClipErrorTrigger; any other trigger type fails the test with
        // ClassCastException.
        final ClipErrorTrigger trigger = (ClipErrorTrigger) stateMachine.mTriggers.get(0);
        assertEquals(AdError.EXCESSIVE_BUFFERING, trigger.getError());
        assertEquals(clip, trigger.getClip());

        // Once the clip has ended, its buffering no longer counts.
        listener.onEndingClip();
        // No second error fires here even though the count is already past the threshold.
        listener.onBufferStart(PlaybackBufferEventType.UNEXPECTED, null, null);
        assertEquals(1, stateMachine.mTriggers.size());
    }
}
