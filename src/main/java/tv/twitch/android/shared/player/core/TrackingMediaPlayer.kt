/*
 * Wraps an Amazon IVS MediaPlayer so that every command and query goes through
 * CorePlayerInteractionTracker, which runs the given block and records it under a
 * CorePlayerInteraction type. Commands use performAndTrackInteraction, and some pass an extra
 * detail such as media type, bitrate or quality name. Queries use getAndTrackInteraction and cast
 * its result back to the type the block returns. The player is built once, with experiment data
 * taken from ExperimentHelper, and lives until doRelease. Resource creation and release are
 * reported to the tracker as a pair around that lifetime.
 */
package tv.twitch.android.shared.player.core

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.amazonaws.ivs.experiments.ExperimentData
import com.amazonaws.ivs.player.MediaPlayer
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.Quality
import com.amazonaws.ivs.player.Statistics
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CorePlayerAdaptiveAutoQualityExperiment
import tv.twitch.android.provider.experiments.helpers.CorePlayerSynchronizedReleaseExperiment
import tv.twitch.android.shared.analytics.resource
import tv.twitch.android.util.ExecutorServiceSingleton
import tv.twitch.android.util.Logger

class TrackingMediaPlayer(
    private val context: Context,
    private val corePlayerInteractionTracker: CorePlayerInteractionTracker,
    private val corePlayerAdaptiveAutoQualityExperiment: CorePlayerAdaptiveAutoQualityExperiment,
    private val experimentHelper: ExperimentHelper
) {
    /**
     * Built during construction, so getPlayerExperiments runs before mediaPlayer is assigned; that
     * works only because getExperiments reads the static MediaPlayer.getExperimentEntries and not
     * this instance.
     */
    private val mediaPlayer = MediaPlayer.Builder(context)
        .experiments(getPlayerExperiments())
        .build()

    /**
     * Declared after mediaPlayer, so the resource is reported as created only once the builder has
     * returned a player.
     */
    init {
        corePlayerInteractionTracker.onResourceCreated(PlayerImplementation.Core.resource())
    }

    fun addListener(listener: Player.Listener) = mediaPlayer.addListener(listener)

    fun removeListener(listener: Player.Listener) = mediaPlayer.removeListener(listener)

    fun load(uri: Uri, mediaType: String) {
        // The media type is handed to the tracker as extra detail alongside the Load interaction.
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.Load, mediaType) {
            mediaPlayer.load(uri, mediaType)
        }
    }

    fun setSurface(surface: Surface?) {
        // A null surface detaches output and is recorded as ClearSurface rather than SetSurface,
        // so both cases stay distinguishable in tracking.
        val interaction = when (surface) {
            null -> CorePlayerInteraction.ClearSurface
            else -> CorePlayerInteraction.SetSurface
        }
        corePlayerInteractionTracker.performAndTrackInteraction(interaction) {
            mediaPlayer.setSurface(surface)
        }
    }

    fun seekTo(position: Long) {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.VideoOperation.Seek) {
            mediaPlayer.seekTo(position)
        }
    }

    fun play() {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.VideoOperation.Play) {
            mediaPlayer.play()
        }
    }

    fun pause() {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.VideoOperation.Pause) {
            mediaPlayer.pause()
        }
    }

    fun setVolume(volume: Float) {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.Set.SetVolume) {
            mediaPlayer.setVolume(volume)
        }
    }

    fun setIsAutoQualityMode(enable: Boolean) {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.Set.SetIsAutoQuality) {
            // The experiment only changes which overload is called: when enabled, the extra second
            // argument true is passed along with the caller's flag.
            if (corePlayerAdaptiveAutoQualityExperiment.isEnabled()) {
                mediaPlayer.setAutoQualityMode(enable, true)
            } else {
                mediaPlayer.setAutoQualityMode(enable)
            }
        }
    }

    fun setAutoMaxBitrate(bitrate: Int) {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.SetAutoMaxBitrate, bitrate) {
            mediaPlayer.setAutoMaxBitrate(bitrate)
        }
    }

    fun setUserAgent(userAgent: String) {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.Set.SetUserAgent) {
            mediaPlayer.setUserAgent(userAgent)
        }
    }

    fun setLogLevel(level: Player.LogLevel) {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.Set.SetLogLevel) {
            mediaPlayer.setLogLevel(level)
        }
    }

    /**
     * Returns the player's experiment entries as a string map; the cast restores the type lost
     * through the tracker's generic return.
     */
    @Suppress("UNCHECKED_CAST")
    fun getExperiments(): Map<String, String> =
        corePlayerInteractionTracker.getAndTrackInteraction(CorePlayerInteraction.Get.GetExperiments) {
            MediaPlayer.getExperimentEntries()
        } as Map<String, String>

    /**
     * Same tracking as setQuality, including the quality name, but calls the two-argument
     * setQuality with true.
     */
    fun setQualityAdaptive(quality: Quality) {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.SetQuality, quality.name) {
            mediaPlayer.setQuality(quality, true)
        }
    }

    /**
     * Debug builds or an enabled experiment release synchronously on the caller's thread;
     * otherwise release is posted to the shared executor and this returns before the player is
     * actually released, so callers must not rely on release having finished.
     */
    fun doRelease(corePlayerSynchronizedReleaseExperiment: CorePlayerSynchronizedReleaseExperiment) {
        if (BuildConfigUtil.isDebugConfigEnabled() || corePlayerSynchronizedReleaseExperiment.isEnabled()) {
            release()
        } else {
            ExecutorServiceSingleton.getInstance().postRunnable {
                Logger.d("CORE PLAYER RELEASE")
                release()
            }
        }
    }

    /**
     * The enable flag is passed as tracking detail as well as to the player.
     */
    fun setDrmEnabled(enable: Boolean) = corePlayerInteractionTracker.performAndTrackInteraction(
        CorePlayerInteraction.Set.SetDrmEnabled,
        enable
    ) {
        mediaPlayer.setDrmEnabled(enable)
    }

    fun setPlaybackRate(playbackRate: Float) = corePlayerInteractionTracker.performAndTrackInteraction(
        CorePlayerInteraction.Set.SetPlaybackRate,
        playbackRate
    ) {
        mediaPlayer.setPlaybackRate(playbackRate)
    }

    /**
     * The explicit Unit return type makes this expression-bodied setter's signature independent of
     * the tracker's return type.
     */
    fun setInitialBufferDuration(durationMs: Long): Unit =
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.Set.SetInitialBufferDuration) {
            mediaPlayer.setInitialBufferDuration(durationMs)
        }

    /**
     * Read on every access; each read goes through the tracker and is cast back to Quality.
     */
    val quality: Quality
        get() = corePlayerInteractionTracker.getAndTrackInteraction(CorePlayerInteraction.Get.GetQuality) {
            mediaPlayer.getQuality()
        } as Quality

    /**
     * Tracked under the same SetQuality interaction as setQualityAdaptive, with the quality name
     * as detail, but uses the one-argument setQuality.
     */
    fun setQuality(value: Quality) = corePlayerInteractionTracker.performAndTrackInteraction(
        CorePlayerInteraction.SetQuality,
        value.name
    ) {
        mediaPlayer.setQuality(value)
    }

    /**
     * Each getter from here on follows the same pattern: the block calls the player and the
     * untyped tracker result is cast to the player's return type, so a mismatch there would fail
     * at runtime with a ClassCastException.
     */
    fun getBandwidthEstimate() = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetBandwidthEstimate
    ) {
        mediaPlayer.getBandwidthEstimate()
    } as Long

    fun getBufferedPosition() = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetBufferedPosition
    ) {
        mediaPlayer.getBufferedPosition()
    } as Long

    fun getPosition() = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetPosition
    ) {
        mediaPlayer.getPosition()
    } as Long

    fun getDuration() = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetDuration
    ) {
        mediaPlayer.getDuration()
    } as Long

    /**
     * The unchecked cast cannot verify element types; it assumes the player returns a set of
     * Quality.
     */
    @Suppress("UNCHECKED_CAST")
    fun getQualities(): Set<Quality> = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetQualities
    ) {
        mediaPlayer.getQualities()
    } as Set<Quality>

    fun getStatistics(): Statistics = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetStatistics
    ) {
        mediaPlayer.getStatistics()
    } as Statistics

    fun getAverageBitrate() = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetAverageBitrate
    ) {
        mediaPlayer.getAverageBitrate()
    } as Long

    fun getLiveLatency() = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetLiveLatency
    ) {
        mediaPlayer.getLiveLatency()
    } as Long

    fun getVersion(): String = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetVersion
    ) {
        mediaPlayer.getVersion()
    } as String

    fun getProtocol(): String = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetProtocol
    ) {
        mediaPlayer.getProtocol()
    } as String

    fun getPlaybackRate(): Float = corePlayerInteractionTracker.getAndTrackInteraction(
        CorePlayerInteraction.Get.GetPlaybackRate
    ) {
        mediaPlayer.getPlaybackRate()
    } as Float

    /**
     * Releases the player inside a tracked Release interaction, then reports the resource as
     * released, pairing with the report made in init.
     */
    private fun release() {
        corePlayerInteractionTracker.performAndTrackInteraction(CorePlayerInteraction.Release) {
            mediaPlayer.release()
        }
        corePlayerInteractionTracker.onResourceReleased(PlayerImplementation.Core.resource())
    }

    /**
     * Folds over the experiment keys only, ignoring the map's values; for each key the model and
     * treatment come from ExperimentHelper. Keys with no model are skipped by returning the
     * accumulator unchanged, so with keys {a, b} where only a has a model the result holds one
     * ExperimentData.
     */
    private fun getPlayerExperiments() = getExperiments().keys.fold(emptyArray<ExperimentData>()) { acc, experimentKey ->
        val experiment = experimentHelper.getModelForExperimentId(experimentKey) ?: return@fold acc
        val treatment = experimentHelper.getTreatmentForExperimentId(experimentKey)
        // Array plus element makes a new array each step, so the accumulator is never mutated.
        acc + ExperimentData(experiment.id, treatment, experiment.version, experiment.experimentType().value)
    }
}
