/*
 * Makes every VideoPlayer operation fail fast with UninitializedPropertyAccessException, so use of
 * a player that was never set up surfaces at the call site instead of acting on missing state. The
 * class meets UninitializedInstance through its errorMessage property, and every throwing member
 * reads that property at the moment it throws. Being open, it can be subclassed to override chosen
 * members or the message while the rest keep throwing.
 */
package com.amazon.video.sdk.player

import com.amazon.avod.content.ContentSession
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
import com.amazon.video.sdk.player.util.UninitializedInstance

import java.io.File

import kotlin.UninitializedPropertyAccessException

/**
 *  Placeholder VideoPlayer for the uninitialized state; every call throws
 *  an UninitializedPropertyAccessException.
 */
internal open class UninitializedVideoPlayer: VideoPlayer, UninitializedInstance {
    /**
     * Each throw below reads this property when it runs, so a subclass that overrides errorMessage
     * changes the text of every exception at once. Because all members share it, the message alone
     * does not tell which call failed; the stack trace does.
     */
    override val errorMessage = "videoPlayer is in an uninitialized state"

    /**
     * Neither argument is inspected, so null and non-null specification or file fail the same way.
     * The inferred return type is Nothing, which an override of a Unit member accepts.
     */
    override fun prepareAsync(specification: VideoSpecification?, file: File?) =
            throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Shutdown throws as well, so cleanup code that calls terminate unconditionally on this object
     * stops with this exception.
     */
    override fun terminate(quickTerminate: Boolean, error: MediaException?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun setRenderingSettings(settings: VideoRenderingSettings) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun notifyUserLaunchedPlayback() =
            throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Playback control calls throw before touching any state, so there is nothing to roll back.
     * Seek positions of any value, negative included, are never checked.
     */
    override fun start() = throw UninitializedPropertyAccessException(errorMessage)

    override fun pause() = throw UninitializedPropertyAccessException(errorMessage)

    override fun seekTo(position: Long) = throw UninitializedPropertyAccessException(errorMessage)

    override fun seekToUTC(positionUTCMillis: Long) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun seekToUTCEncodeTime(positionUTCMillis: Long) =
            throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Getters with Long or Int results never fall back to a default such as 0; a caller that wants
     * a value anyway must catch the exception itself.
     */
    override fun getCurrentPosition(): Long = throw UninitializedPropertyAccessException(errorMessage)

    override fun getCurrentAbsolutePosition(): Long = throw UninitializedPropertyAccessException(errorMessage)

    override fun getCurrentPositionUTC(): Long = throw UninitializedPropertyAccessException(errorMessage)

    override fun getCurrentEncodeTimeUTCMillis(): Long = throw UninitializedPropertyAccessException(errorMessage)

    override fun getBufferPosition(): Long = throw UninitializedPropertyAccessException(errorMessage)

    override fun getBufferPercentage(): Int = throw UninitializedPropertyAccessException(errorMessage)

    override fun getDuration(): Long = throw UninitializedPropertyAccessException(errorMessage)

    override fun getPlayerStatistics(): PlayerStatistics = throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Although declared nullable, this getter and getContentSession never return null; they throw
     * before any value is produced.
     */
    override fun getPlaybackExperienceController(): PlaybackExperienceController? =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun getContentSession(): ContentSession? = throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Registration throws, so a listener offered here is never stored and gets no events from a
     * player assigned later; it must be added to that player again.
     */
    override fun addListener(listener: AudioTrackChangeListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: PlaybackContentEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: PlaybackEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: PlaybackSessionBufferEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: PlaybackQualityChangedEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: PlaybackStateEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: PlaybackPerformanceEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Ad state, live event and rights listeners take non-null parameters, unlike the other
     * overloads, yet every overload behaves alike and throws.
     */
    override fun addListener(adStateChangeListener: PlaybackAdStateChangeListener) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: LiveTimeWindowEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(listener: PlaybackTimeDataEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(liveEventStateListener: LiveEventStateListener) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun addListener(playbackRightsValidatedListener: PlaybackRightsValidatedListener) =
            throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Removal throws even for a listener that was never added, so paired add and remove code fails
     * on whichever call comes first.
     */
    override fun removeListener(listener: AudioTrackChangeListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: PlaybackContentEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: PlaybackEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: PlaybackSessionBufferEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: PlaybackQualityChangedEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: PlaybackStateEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: PlaybackPerformanceEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(adStateChangeListener: PlaybackAdStateChangeListener) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: LiveTimeWindowEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(listener: PlaybackTimeDataEventListener?) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(liveEventStateListener: LiveEventStateListener) =
            throw UninitializedPropertyAccessException(errorMessage)

    override fun removeListener(playbackRightsValidatedListener: PlaybackRightsValidatedListener) =
            throw UninitializedPropertyAccessException(errorMessage)

    /**
     * Throws instead of doing nothing, even though this class never holds any listeners to clear.
     */
    override fun clearAllListeners() = throw UninitializedPropertyAccessException(errorMessage)
}
