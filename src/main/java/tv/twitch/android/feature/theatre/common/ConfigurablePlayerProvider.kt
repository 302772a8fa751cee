/*
 * Supplies the stream-settings model that ConfigurablePlayer consumers read: most values are
 * stored as given, while qualityOptions is recomputed on each read from the player mode, the
 * manifest and the player's quality set. User actions on the settings, such as new settings,
 * dismissal and the caption toggle, are forwarded unchanged to the callback. The nested Factory
 * builds an instance from its arguments, using an anonymous Callback subclass that overrides
 * nothing.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.feature.theatre.common.StreamSettings.ConfigurablePlayer
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.player.models.PlayerQualitySet

class ConfigurablePlayerProvider(
    private val manifest: ManifestModel,
    private val callback: ConfigurablePlayer.Callback,
    private val playerQualitySet: PlayerQualitySet,
    override val channel: ChannelModel,
    override val selectedPlayerMode: PlayerMode?,
    override val vod: VodModel?,
    override val selectedQualityOption: String?,
    override val selectedPlaybackRate: Float,
    override val audioOnlyName: String? = manifest.audioOnlyName,
    override val isAdPlaying: Boolean,
    override val areCaptionsEnabled: Boolean = false,
    override val hasCC: Boolean = false,
    private val readableChatColorsEnabled: Boolean,
    private val soundTrackEnabled: Boolean,
    override val showDoNotDisturbToggle: Boolean,
    override val showPlaybackRateOptions: Boolean,
    override val videoTrackingProperties: Map<String, Any?>
) : ConfigurablePlayer {

    override val hasReportUser: Boolean = true
    private val hasLiveNotifications = true

    /**
     * Chromecast takes priority: the manifest's options are used whatever the quality set says.
     */
    override val qualityOptions: List<String> get() {
        if (selectedPlayerMode == PlayerMode.CHROMECAST) {
            return manifest.qualityOptions
        }
        return when (playerQualitySet) {
            // While the quality set is pending, only "auto" is offered; when it is not available,
            // the manifest's list is the fallback.
            PlayerQualitySet.Pending -> listOf("auto")
            PlayerQualitySet.NotAvailable -> manifest.qualityOptions
            is PlayerQualitySet.Available -> {
                // Keeps only qualities with positive width and height, orders them by bitrate from
                // highest, and puts "auto" first; e.g. A (1280x720, bitrate 6000), B (0x0, bitrate
                // 160) and C (852x480, bitrate 1500) give ["auto", "A", "C"].
                listOf("auto") + playerQualitySet.qualities.filter { it.width > 0 && it.height > 0 }
                    .sortedByDescending { it.bitrate }.map { it.name }
            }
        }
    }

    /**
     * These three overrides only forward to the callback, so for Factory-built instances the
     * effect is whatever the base ConfigurablePlayer.Callback implements.
     */
    override fun applyStreamSettings(settings: StreamSettingsUpdate) {
        callback.onStreamSettingsChanged(settings)
    }

    override fun onSettingsDismissed() {
        callback.onSettingsDismissed()
    }

    override fun showCC(isSelected: Boolean) {
        callback.onCCSettingsChanged(isSelected)
    }

    class Factory : ConfigurablePlayer.Factory {
        override fun create(
            isAdPlaying: Boolean,
            areCaptionsEnabled: Boolean,
            hasCC: Boolean,
            qualitySet: PlayerQualitySet,
            manifest: ManifestModel,
            channel: ChannelModel,
            selectedPlayerMode: PlayerMode,
            selectedQualityOption: String?,
            selectedPlaybackRate: Float,
            readableChatColorsEnabled: Boolean,
            soundTrackEnabled: Boolean,
            showDoNotDisturbToggle: Boolean,
            showPlaybackRateOptions: Boolean,
            clip: ClipModel?,
            vod: VodModel?,
            videoTrackingProperties: Map<String, Any?>
        ): ConfigurablePlayer {
            // selectedPlayerMode is non-null here though the property is nullable, and
            // audioOnlyName is passed explicitly from the manifest, the same value as the
            // constructor default.
            return ConfigurablePlayerProvider(
                manifest,
                object : ConfigurablePlayer.Callback() {},
                qualitySet,
                channel,
                selectedPlayerMode,
                vod,
                selectedQualityOption,
                selectedPlaybackRate,
                manifest.audioOnlyName,
                isAdPlaying,
                areCaptionsEnabled,
                hasCC,
                readableChatColorsEnabled,
                soundTrackEnabled,
                showDoNotDisturbToggle,
                showPlaybackRateOptions,
                videoTrackingProperties
            )
        }
    }
}
