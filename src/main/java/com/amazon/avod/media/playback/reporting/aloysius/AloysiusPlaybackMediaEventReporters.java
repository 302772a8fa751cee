/*
 * Builds and holds one reporter of each kind for a playback session, all writing to the same media
 * event queue, and hands them out through getters. The diagnostics and failover reporters
 * subscribe to the session's buses, and they are the only ones initialize and terminate act on.
 * The other reporters are used directly by whoever gets them. A flag guarded by a mutex makes
 * repeated initialize or terminate calls harmless, and a terminate followed by another initialize
 * subscribes again. The device reporter is passed in rather than built here.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoSpecification;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * The media event reporters of one playback session, all on the media system's queue: diagnostics
 * from the session's playback transport, failovers from its content management bus, and the
 * playback, interaction, heuristic, device and content reporters its player calls.
 */
class AloysiusPlaybackMediaEventReporters implements PlaybackMediaEventReporters {
    private final AloysiusDiagnosticsReporter mDiagnosticsReporter;
    private final AloysiusInteractionReporter mInteractionReporter;
    private final AloysiusPlaybackEventReporter mPlaybackReporter;
    private final AloysiusFailoverReporter mFailoverReporter;
    private final AloysiusPlayerHeuristicReporter mPlayerHeuristicReporter;
    private final AloysiusDeviceReporter mDeviceReporter;
    private final AloysiusContentReporter mContentReporter;
    /**
     * Guards mIsInitialized together with the subscribe and unsubscribe calls, so two threads
     * cannot both register the same reporters.
     */
    private final Object mMutex = new Object();
    /**
     * True from the first initialize until the next terminate.
     */
    private boolean mIsInitialized = false;

    AloysiusPlaybackMediaEventReporters(@Nonnull final MediaEventQueue mediaEventQueue,
            @Nonnull final AloysiusDeviceReporter deviceReporter,
            @Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final ContentManagementEventBus contentManagementEventBus) {
        checkNotNull(mediaEventQueue, "mediaEventQueue");
        // The transport is checked here because the diagnostics reporter accepts null and would
        // otherwise never subscribe.
        mDiagnosticsReporter = new AloysiusDiagnosticsReporter(mediaEventQueue,
                checkNotNull(playbackEventTransport, "playbackEventTransport"));
        mInteractionReporter = new AloysiusInteractionEventReporter(mediaEventQueue);
        mPlaybackReporter = new AloysiusPlaybackEventReporter(mediaEventQueue);
        mFailoverReporter = new AloysiusFailoverReporter(mediaEventQueue,
                checkNotNull(contentManagementEventBus, "contentManagementEventBus"));
        mPlayerHeuristicReporter = new AloysiusPlayerHeuristicReporter(mediaEventQueue);
        // Taken as given; every other reporter is created new for this session.
        mDeviceReporter = checkNotNull(deviceReporter, "deviceReporter");
        mContentReporter = new AloysiusContentReporter(mediaEventQueue);
    }

    @Nonnull
    @Override
    public AloysiusDiagnosticsReporter getDiagnosticsReporter() {
        return mDiagnosticsReporter;
    }

    @Nonnull
    @Override
    public AloysiusInteractionReporter getAloysiusInteractionReporter() {
        return mInteractionReporter;
    }

    @Nonnull
    @Override
    public AloysiusPlaybackReporter getPlaybackReporter() {
        return mPlaybackReporter;
    }

    @Nonnull
    @Override
    public AloysiusFailoverReporter getAloysiusFailoverReporter() {
        return mFailoverReporter;
    }

    @Nonnull
    @Override
    public AloysiusPlayerHeuristicReporterInterface getAloysiusPlayerHeuristicReporter() {
        return mPlayerHeuristicReporter;
    }

    @Nonnull
    @Override
    public AloysiusDeviceReporter getAloysiusDeviceReporter() {
        return mDeviceReporter;
    }

    @Nonnull
    @Override
    public AloysiusContentReporter getContentReporter() {
        return mContentReporter;
    }

    /**
     * The main player and the ad state machine both start the reporting of a session that shares
     * one set of reporters; the first start registers them, and a specification given later names
     * the title.
     */
    @Override
    public void initialize(@Nonnull final VideoPlayer videoPlayer, @Nullable final VideoSpecification videoSpecification,
            final boolean isPlaybackRestart) {
        // The title id is set on every call that has a specification, even after initialization,
        // so a later caller can supply it. A null specification leaves any earlier title in place.
        // isPlaybackRestart is not read here.
        checkNotNull(videoPlayer, "videoPlayer");
        if (videoSpecification != null) {
            mPlaybackReporter.setTitleId(videoSpecification.getTitleId());
        }
        // Checking and setting the flag under one lock means that of two concurrent calls only the
        // first registers the reporters.
        synchronized (mMutex) {
            if (mIsInitialized) {
                return;
            }
            mDiagnosticsReporter.initialize();
            mFailoverReporter.initialize();
            mIsInitialized = true;
        }
    }

    @Override
    public void terminate() {
        // A terminate before initialize, or a second terminate, returns without touching the
        // buses. Resetting the flag lets a later initialize register again.
        synchronized (mMutex) {
            if (!mIsInitialized) {
                return;
            }
            mDiagnosticsReporter.terminate();
            mFailoverReporter.terminate();
            mIsInitialized = false;
        }
    }
}
