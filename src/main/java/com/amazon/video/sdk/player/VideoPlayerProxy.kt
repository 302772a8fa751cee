/*
 * Routes every VideoPlayer call to whichever player the mutable player field holds: the primary
 * player given to initialize, or the ad clip player chosen by onBeginAdClip. The ad break
 * callbacks move the field back to primaryPlayer, while the clip end and clip error callbacks only
 * detach the stored ad state listener. Before initialize or after destroy, calls do nothing and
 * most numeric getters return 0, but getPlayerStatistics, getCurrentEncodeTimeUTCMillis and
 * getContentSession throw NullPointerException. Ad callbacks not overridden here go to
 * AbstractAdEnabledVideoEventListener through delegation.
 */
package com.amazon.video.sdk.player

import com.amazon.avod.content.ContentSession
import com.amazon.avod.media.ads.AdBreak
import com.amazon.avod.media.ads.AdClip
import com.amazon.avod.media.ads.AdEnabledVideoEventListener
import com.amazon.avod.media.ads.AdError
import com.amazon.avod.media.framework.error.MediaException
import com.amazon.avod.media.playback.VideoPlayer
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.avod.media.playback.VideoSpecification
import com.amazon.avod.media.playback.support.PlayerStatistics
import com.amazon.avod.playback.AudioTrackChangeListener
import com.amazon.avod.playback.LiveEventStateListener
import com.amazon.avod.playback.LiveTimeWindowEventListener
import com.amazon.avod.playback.PlaybackAdStateChangeListener
import com.amazon.avod.playback.PlaybackContentEventListener
import com.amazon.avod.playback.PlaybackEventListener
import com.amazon.avod.playback.PlaybackExperienceController
import com.amazon.avod.playback.PlaybackPerformanceEventListener
import com.amazon.avod.playback.PlaybackQualityChangedEventListener
import com.amazon.avod.playback.PlaybackRightsValidatedListener
import com.amazon.avod.playback.PlaybackSessionBufferEventListener
import com.amazon.avod.playback.PlaybackStateEventListener
import com.amazon.avod.playback.PlaybackTimeDataEventListener

import java.io.File

/**
 * Forwards VideoPlayer calls to the primary player, or to the current ad clip's player
 * while an ad break is playing.
 */
internal class VideoPlayerProxy :
    VideoPlayer,
    AdEnabledVideoEventListener by AbstractAdEnabledVideoEventListener {

    /**
     * Set only by the ad state overload of addListener and read with !! by the clip end and error
     * callbacks, so those callbacks throw NullPointerException unless such a listener was
     * registered first.
     */
    private var playbackAdStateChangeListener : PlaybackAdStateChangeListener? = null
    /**
     * The target of all forwarding. It differs from primaryPlayer only from onBeginAdClip until
     * the break ends or fails, and it is null if a clip had no player.
     */
    private var player : VideoPlayer? = null
    /**
     * Kept apart from player so the break callbacks can restore the primary player without being
     * handed it again.
     */
    private var primaryPlayer : VideoPlayer? = null

    fun initialize(primaryPlayer: VideoPlayer) {
        this.primaryPlayer = primaryPlayer
        player = primaryPlayer
    }

    /**
     * Both references are dropped, so later calls do nothing; the stored ad state listener stays
     * in place.
     */
    fun destroy() {
        player = null
        primaryPlayer = null
    }

    /**
     * With no current player the safe call does nothing, and nothing is queued for a player set
     * later.
     */
    override fun prepareAsync(specification: VideoSpecification?, file: File?) {
        player?.prepareAsync(specification, file)
    }

    override fun terminate(quickTerminate: Boolean, error: MediaException?) {
        player?.terminate(quickTerminate, error)
    }

    override fun setRenderingSettings(settings: VideoRenderingSettings) {
        player?.setRenderingSettings(settings)
    }

    override fun notifyUserLaunchedPlayback() {
        player?.notifyUserLaunchedPlayback()
    }

    override fun start() {
        player?.start()
    }

    override fun pause() {
        player?.pause()
    }

    override fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    override fun seekToUTC(positionUTCMillis: Long) {
        player?.seekToUTC(positionUTCMillis)
    }

    override fun seekToUTCEncodeTime(positionUTCMillis: Long) {
        player?.seekToUTCEncodeTime(positionUTCMillis)
    }

    /**
     * The field is read once per call, so a switch to an ad clip between two calls makes
     * consecutive positions come from different players. With no player the result is
     * DEFAULT_POSITION, 0.
     */
    override fun getCurrentPosition(): Long {
        return player?.currentPosition ?: DEFAULT_POSITION
    }

    override fun getCurrentAbsolutePosition(): Long {
        return player?.currentAbsolutePosition ?: DEFAULT_POSITION
    }

    override fun getCurrentPositionUTC(): Long {
        return player?.currentPositionUTC ?: DEFAULT_POSITION
    }

    override fun getBufferPosition(): Long {
        return player?.bufferPosition ?: DEFAULT_POSITION
    }

    override fun getBufferPercentage(): Int {
        return player?.bufferPercentage ?: DEFAULT_PERCENTAGE
    }

    override fun getDuration(): Long {
        return player?.duration ?: DEFAULT_DURATION
    }

    /**
     * Unlike the getters above, this one and the encode time and content session getters apply !!
     * to the whole chain, so with no current player they throw instead of returning a default.
     */
    override fun getPlayerStatistics(): PlayerStatistics {
        return player?.playerStatistics!!
    }

    override fun getPlaybackExperienceController(): PlaybackExperienceController? {
        return player?.playbackExperienceController
    }

    override fun getCurrentEncodeTimeUTCMillis(): Long {
        return player?.currentEncodeTimeUTCMillis!!
    }

    override fun getContentSession(): ContentSession {
        return player?.contentSession!!
    }

    /**
     * Listeners go to the player current at registration time. One added during an ad clip lands
     * on that clip's player and stays there when the break ends.
     */
    override fun addListener(listener: AudioTrackChangeListener?) {
        player?.addListener(listener)
    }

    override fun addListener(listener: PlaybackContentEventListener?) {
        player?.addListener(listener)
    }

    override fun addListener(listener: PlaybackEventListener?) {
        player?.addListener(listener)
    }

    override fun addListener(listener: PlaybackSessionBufferEventListener?) {
        player?.addListener(listener)
    }

    override fun addListener(listener: PlaybackQualityChangedEventListener?) {
        player?.addListener(listener)
    }

    override fun addListener(listener: PlaybackStateEventListener?) {
        player?.addListener(listener)
    }

    override fun addListener(listener: PlaybackPerformanceEventListener?) {
        player?.addListener(listener)
    }

    /**
     * Only this listener type is kept on the proxy instead of being forwarded. A later call
     * replaces the earlier one, and the clip end and error callbacks later detach it.
     */
    override fun addListener(adStateChangeListener: PlaybackAdStateChangeListener) {
        playbackAdStateChangeListener = adStateChangeListener
    }

    override fun addListener(listener: LiveTimeWindowEventListener?) {
        player?.addListener(listener)
    }

    override fun addListener(listener: PlaybackTimeDataEventListener?) {
        player?.addListener(listener)
    }

    override fun addListener(liveEventStateListener: LiveEventStateListener) {
        player?.addListener(liveEventStateListener)
    }

    override fun addListener(playbackRightsValidatedListener: PlaybackRightsValidatedListener) {
        player?.addListener(playbackRightsValidatedListener)
    }

    override fun removeListener(listener: AudioTrackChangeListener?) {
        player?.removeListener(listener)
    }

    override fun removeListener(listener: PlaybackContentEventListener?) {
        player?.removeListener(listener)   
    }

    override fun removeListener(listener: PlaybackEventListener?) {
        player?.removeListener(listener)
    }

    override fun removeListener(listener: PlaybackSessionBufferEventListener?) {
        player?.removeListener(listener)
    }

    override fun removeListener(listener: PlaybackQualityChangedEventListener?) {
        player?.removeListener(listener)
    }

    override fun removeListener(listener: PlaybackStateEventListener?) {
        player?.removeListener(listener)
    }

    override fun removeListener(listener: PlaybackPerformanceEventListener?) {
        player?.removeListener(listener)
    }

    /**
     * Removal is forwarded to the current player and leaves the stored field unchanged.
     */
    override fun removeListener(adStateChangeListener: PlaybackAdStateChangeListener) {
        player?.removeListener(adStateChangeListener)
    }

    override fun removeListener(listener: LiveTimeWindowEventListener?) {
        player?.removeListener(listener)
    }

    override fun removeListener(listener: PlaybackTimeDataEventListener?) {
        player?.removeListener(listener)
    }

    override fun removeListener(liveEventStateListener: LiveEventStateListener) {
        player?.removeListener(liveEventStateListener)
    }

    override fun removeListener(playbackRightsValidatedListener: PlaybackRightsValidatedListener) {
        player?.removeListener(playbackRightsValidatedListener)
    }

    override fun clearAllListeners() {
        player?.clearAllListeners()
    }


    /**
     * Example: with the primary current, a clip whose player is P makes P current and attaches the
     * passed listener to P. If the clip has no player, player becomes null and every call is a
     * no-op until the break ends.
     */
    fun onBeginAdClip(adClip: AdClip, playbackAdStateChangeListenerImpl: PlayerImpl.PlaybackAdStateChangeListenerImpl) {
        val clipPlayer = adClip.player
        player = clipPlayer
        clipPlayer?.addListener(playbackAdStateChangeListenerImpl)
    }

    /**
     * The clip's player stays current, so calls made between clips still reach the finished clip
     * until the next onBeginAdClip or the end of the break.
     */
    override fun onEndAdClip(adClip: AdClip) {
        player?.removeListener(playbackAdStateChangeListener!!)
    }

    override fun onAdClipError(adClip: AdClip, error: AdError) {
        player?.removeListener(playbackAdStateChangeListener!!)
    }

    /**
     * Detaching comes before switching back, because afterwards player points at primaryPlayer and
     * the removal would target that player instead.
     */
    override fun onAdBreakError(adBreak: AdBreak, error: AdError) {
        player?.removeListener(playbackAdStateChangeListener!!)
        player = primaryPlayer
    }

    override fun onEndAdBreak(adBreak: AdBreak) {
        player = primaryPlayer
    }

    /**
     * Results the numeric getters return when no player is current.
     */
    companion object {
        private const val DEFAULT_DURATION = 0L
        private const val DEFAULT_POSITION = 0L
        private const val DEFAULT_PERCENTAGE = 0
    }

}
