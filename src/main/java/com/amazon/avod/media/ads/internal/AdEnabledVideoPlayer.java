/*
 * Stands in for the main content's player in an ad-enabled presentation. start, pause and seekTo
 * go to the ad state machine, notifyUserLaunchedPlayback goes to that machine's context, and
 * terminate also shuts the machine down on a release. The other VideoPlayer calls, listeners
 * included, pass unchanged to the primary player. The player is built empty and joined in two
 * steps: setPrimaryPlayer when its presentation is made, then initialize with the session's event
 * reporter and state machine. Until each step has run, the private accessors' null checks throw
 * NullPointerException for any call that needs the missing part.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.fsm.SimpleTrigger;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.internal.adplaybackstatemachine.AdEnabledPlaybackStateMachine;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoRenderingSettings;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.state.trigger.StandardPlayerTriggerType;
import com.amazon.avod.media.playback.support.PlayerStatistics;
import com.amazon.avod.media.playback.support.RendererCapabilities;
import com.amazon.avod.playback.AudioTrackChangeListener;
import com.amazon.avod.playback.LiveEventStateListener;
import com.amazon.avod.playback.LiveTimeWindowEventListener;
import com.amazon.avod.playback.PlaybackAdStateChangeListener;
import com.amazon.avod.playback.PlaybackContentEventListener;
import com.amazon.avod.playback.PlaybackEventListener;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.PlaybackPerformanceEventListener;
import com.amazon.avod.playback.PlaybackQualityChangedEventListener;
import com.amazon.avod.playback.PlaybackRightsValidatedListener;
import com.amazon.avod.playback.PlaybackSessionBufferEventListener;
import com.amazon.avod.playback.PlaybackStateEventListener;
import com.amazon.avod.playback.PlaybackTimeDataEventListener;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.amazon.avod.playback.sye.trickplay.TrickplayManager;
import com.google.common.base.Preconditions;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The player an ad-enabled presentation hands out. Playing, pausing and seeking go through the ad
 * state machine, which decides between the main content and the ads; everything else is the main
 * content's player.
 */
public class AdEnabledVideoPlayer implements VideoPlayer {
    /**
     * Set by setPrimaryPlayer. It is volatile, so a player set on one thread is seen by calls made
     * on another.
     */
    private volatile VideoPlayer mPrimaryPlayer;
    /**
     * Null until initialize runs. terminate reads this field directly, so a player released before
     * its session opened skips the shutdown trigger instead of throwing.
     */
    private volatile AdEnabledPlaybackStateMachine mStateMachine;
    /**
     * Kept for getPlaybackEventReporter, the one member that reads it.
     */
    private volatile PlaybackEventReporter mPlaybackEventReporter;

    /**
     * Leaves all three fields null. The module provides a new instance for each presentation, and
     * the instance is usable only after setPrimaryPlayer and initialize.
     */
    public AdEnabledVideoPlayer() {
    }

    /**
     * Joins the player to the main content's player, when its presentation is made.
     */
    public void setPrimaryPlayer(@Nonnull final VideoPlayer primaryPlayer) {
        // Rejects null here, so the accessor's check trips only when this method was never called.
        // A later call replaces the player that forwarded calls reach.
        mPrimaryPlayer = Preconditions.checkNotNull(primaryPlayer, "primaryPlayer");
    }

    /**
     * Joins the player to the reporter of its session's playback events and the ad state machine
     * built over that session, once the main content's player has opened it.
     */
    public void initialize(@Nonnull final PlaybackEventReporter playbackEventReporter,
                           @Nonnull final AdEnabledPlaybackStateMachine stateMachine) {
        // The reporter is stored before the state machine is checked. With a null state machine,
        // the reporter is already set when the exception is thrown.
        mPlaybackEventReporter = Preconditions.checkNotNull(playbackEventReporter, "playbackEventReporter");
        mStateMachine = Preconditions.checkNotNull(stateMachine, "stateMachine");
    }

    /**
     * @return the reporter of the main content's playback events.
     */
    @Nonnull
    public PlaybackEventReporter getPlaybackEventReporter() {
        // Throws NullPointerException with the initialize message rather than returning null.
        return Preconditions.checkNotNull(mPlaybackEventReporter, "AdEnabledVideoPlayer used before initialize");
    }

    @Nonnull
    private VideoPlayer getPrimaryPlayer() {
        // Every forwarding member goes through this check, so each one fails the same way when no
        // primary player has been set.
        return Preconditions.checkNotNull(mPrimaryPlayer, "AdEnabledVideoPlayer used before initialize");
    }

    @Nonnull
    private AdEnabledPlaybackStateMachine getStateMachine() {
        // Used by start, pause, seekTo, notifyUserLaunchedPlayback and the shutdown in terminate.
        // Each of these throws before initialize has run.
        return Preconditions.checkNotNull(mStateMachine, "AdEnabledVideoPlayer used before initialize");
    }

    /**
     * Registration lives on the primary player, and this class keeps no listener list of its own.
     * removeListener and clearAllListeners must therefore go to the same player to find what was
     * added.
     */
    @Override
    public void addListener(final AudioTrackChangeListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(@Nonnull final PlaybackRightsValidatedListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final PlaybackEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final PlaybackStateEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final PlaybackTimeDataEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final LiveTimeWindowEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(@Nonnull final LiveEventStateListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final PlaybackSessionBufferEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final PlaybackQualityChangedEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final PlaybackPerformanceEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(@Nonnull final PlaybackAdStateChangeListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    @Override
    public void addListener(final PlaybackContentEventListener listener) {
        getPrimaryPlayer().addListener(listener);
    }

    /**
     * Removal is forwarded like addition, so a listener added through this player is removed from
     * the primary player it was registered on.
     */
    @Override
    public void removeListener(final AudioTrackChangeListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(@Nonnull final PlaybackRightsValidatedListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackStateEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackTimeDataEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final LiveTimeWindowEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(@Nonnull final LiveEventStateListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackSessionBufferEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackQualityChangedEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackPerformanceEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(@Nonnull final PlaybackAdStateChangeListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    @Override
    public void removeListener(final PlaybackContentEventListener listener) {
        getPrimaryPlayer().removeListener(listener);
    }

    /**
     * Clears the primary player's listeners, which is the only list that any addListener here
     * fills.
     */
    @Override
    public void clearAllListeners() {
        getPrimaryPlayer().clearAllListeners();
    }

    @Override
    public void prepareAsync(final VideoSpecification videoSpecification, final File playerRootDir) throws MediaException {
        // Only the main content is prepared here. Ad clips get presentations of their own through
        // AdManagerBasedAdClip.createPresentation.
        getPrimaryPlayer().prepareAsync(videoSpecification, playerRootDir);
    }

    @Override
    public ContentSession getContentSession() {
        // Returns the main content's session, not an ad clip's.
        return getPrimaryPlayer().getContentSession();
    }

    @Override
    public long getCurrentPositionUTC() {
        return getPrimaryPlayer().getCurrentPositionUTC();
    }

    @Override
    public long getCurrentPosition() {
        // The primary player's position is returned as it is; no adjustment for ad breaks is made
        // in this class.
        return getPrimaryPlayer().getCurrentPosition();
    }

    @Override
    public long getCurrentAbsolutePosition() {
        return getPrimaryPlayer().getCurrentAbsolutePosition();
    }

    @Override
    public long getCurrentEncodeTimeUTCMillis() {
        return getPrimaryPlayer().getCurrentEncodeTimeUTCMillis();
    }

    @Override
    public long getBufferPosition() {
        return getPrimaryPlayer().getBufferPosition();
    }

    @Deprecated
    @Override
    public int getBufferPercentage() {
        return getPrimaryPlayer().getBufferPercentage();
    }

    @Override
    public long getDuration() {
        // The duration likewise comes straight from the primary player.
        return getPrimaryPlayer().getDuration();
    }

    @Override
    public void seekToUTC(final long encodeTimeUTCMillis) {
        // A seek by UTC time goes straight to the primary player and bypasses the state machine,
        // unlike seekTo.
        getPrimaryPlayer().seekToUTC(encodeTimeUTCMillis);
    }

    /**
     * The state machine decides where the seek lands: inside an ad clip, or on the main content,
     * where a break passed over may play first.
     */
    @Override
    public void seekTo(final long positionMillis) {
        // The millisecond position is wrapped in a TimeSpan; interpreting it against the break
        // layout is left to the state machine.
        getStateMachine().seekTo(TimeSpan.fromMilliseconds(positionMillis));
    }

    @Override
    public void seekToUTCEncodeTime(final long encodeTimeUTCMillis) {
        // Bypasses the state machine, as seekToUTC does.
        getPrimaryPlayer().seekToUTCEncodeTime(encodeTimeUTCMillis);
    }

    @Override
    public void notifyUserLaunchedPlayback() {
        // Goes to the state machine's context rather than to the primary player, so it too needs
        // initialize first.
        getStateMachine().getContext().notifyUserLaunchedPlayback();
    }

    @Override
    public void setRenderingSettings(@Nonnull final VideoRenderingSettings settings) {
        getPrimaryPlayer().setRenderingSettings(settings);
    }

    @Override
    public void start() {
        // Play is routed through the state machine, which chooses between resuming the main
        // content and an ad.
        getStateMachine().play();
    }

    @Override
    public void pause() {
        // Pause is routed the same way, so it also fails before initialize.
        getStateMachine().pause();
    }

    /**
     * A release (not a reset) also shuts the ad state machine down, which closes a clip still playing;
     * a player released before its session was opened has no state machine yet.
     */
    @Override
    public void terminate(final boolean reset, @Nullable final MediaException exception) {
        // Reads the field instead of calling getStateMachine, which would throw before initialize.
        // A reset skips the shutdown, and the machine stays running.
        if (!reset && mStateMachine != null) {
            getStateMachine().doTrigger(new SimpleTrigger<>(StandardPlayerTriggerType.SHUTDOWN));
        }
        // The primary player is terminated in both cases, after the shutdown trigger whenever one
        // is sent.
        getPrimaryPlayer().terminate(reset, exception);
    }

    @Override
    public PlaybackExperienceController getPlaybackExperienceController() {
        // Experience control, statistics, capabilities and trickplay all belong to the primary
        // player.
        return getPrimaryPlayer().getPlaybackExperienceController();
    }

    @Nonnull
    @Override
    public PlayerStatistics getPlayerStatistics() {
        return getPrimaryPlayer().getPlayerStatistics();
    }

    @Nonnull
    @Override
    public RendererCapabilities getRendererCapabilities() {
        return getPrimaryPlayer().getRendererCapabilities();
    }

    @Nonnull
    @Override
    public TrickplayManager getTrickplayManager() {
        return getPrimaryPlayer().getTrickplayManager();
    }

    @Override
    public void seekToManifestPosition(final long manifestPosition, final SeekAction.SeekCause seekCause) {
        // Manifest-position seeks also bypass the state machine.
        getPrimaryPlayer().seekToManifestPosition(manifestPosition, seekCause);
    }
}
