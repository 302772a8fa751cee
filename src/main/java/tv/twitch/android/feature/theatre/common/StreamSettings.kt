package tv.twitch.android.feature.theatre.common

import tv.twitch.android.core.strings.R
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.player.models.PlayerQualitySet

object StreamSettings {

    /**
     * Maps quality option keys to their display string resources. A new mutable map is built on
     * every call, so a caller may change its copy. A key not listed here, such as a numeric
     * quality name, looks up as null and needs its own label.
     */
    fun createQualityMap(): HashMap<String, Int> {
        return hashMapOf(
            "auto" to R.string.quality_auto,
            "source" to R.string.quality_source,
            "high" to R.string.quality_high,
            "medium" to R.string.quality_medium,
            "low" to R.string.quality_low,
            "mobile" to R.string.quality_mobile
        )
    }

    /**
     * What the stream settings UI needs from a player: current values to display, and actions that
     * apply the user's changes.
     */
    interface ConfigurablePlayer {
        fun showCC(show: Boolean)

        /**
         * The update models a quality or playback rate change, as the Callback docs describe.
         */
        fun applyStreamSettings(streamSettingsUpdate: StreamSettingsUpdate)

        fun onSettingsDismissed()

        /**
         * Return true if an ad is playing
         */
        val isAdPlaying: Boolean

        /**
         * Returns true if the closed captions are currently showing.
         */
        val areCaptionsEnabled: Boolean

        /**
         * Returns the VOD if the player is showing one, otherwise null.
         */
        val vod: VodModel?

        /**
         * Returns the selected quality option
         */
        val selectedQualityOption: String?

        /**
         * Returns the selected playback rate
         */
        val selectedPlaybackRate: Float

        /**
         * Returns the qualities that match the available qualities for playback
         */
        val qualityOptions: List<String>

        /**
         * Returns the selected player mode
         */
        val selectedPlayerMode: PlayerMode?

        /**
         * Returns whether the player should feature a 'Report User' option
         */
        val hasReportUser: Boolean

        /**
         * Returns whether the player CC is available
         */
        val hasCC: Boolean

        /**
         * Returns the name which represents an AudioOnly PlayerMode
         */
        val audioOnlyName: String?

        /**
         * Returns the channel model the player is currently on
         */
        val channel: ChannelModel

        /**
         * Returns true if the player should show the Do Not Disturb button
         */
        val showDoNotDisturbToggle: Boolean

        /**
         * Returns true if the player should show the playback rate options
         */
        val showPlaybackRateOptions: Boolean

        /**
         * Returns the video tracking properties - used for analytics
         */
        val videoTrackingProperties: Map<String, Any?>

        /**
         * An abstract class rather than an interface, so every hook has an empty default and
         * subclasses override only the events they care about.
         */
        abstract class Callback {
            /**
             * Executes when quality or playback rate options are changed in Settings
             * @param streamSettingsUpdate - data model for updated quality or playback rate options
             */
            open fun onStreamSettingsChanged(streamSettingsUpdate: StreamSettingsUpdate) {}

            /**
             * Executes when the CC is changed in settings
             * @param ccEnabled - true if the CC is now enabled, false otherwise
             */
            open fun onCCSettingsChanged(ccEnabled: Boolean) {}

            /**
             * Executes when the Stream Settings are dismissed
             */
            open fun onSettingsDismissed() {}
        }

        interface Factory {
            /**
             * Only audioOnlyName, clip and vod may be null; every other argument is required. The
             * returned player exposes these values through the matching properties.
             */
            fun create(isLive: Boolean,
                       isChatVisible: Boolean,
                       isSubscribed: Boolean,
                       qualitySet: PlayerQualitySet,
                       manifest: ManifestModel,
                       channel: ChannelModel,
                       playerMode: PlayerMode,
                       audioOnlyName: String?,
                       defaultPlaybackRate: Float,
                       isReportUserEnabled: Boolean,
                       isCCAvailable: Boolean,
                       showDoNotDisturbToggle: Boolean,
                       showPlaybackRateOptions: Boolean,
                       clip: ClipModel?,
                       vod: VodModel?,
                       videoTrackingProperties: Map<String, Any?>): ConfigurablePlayer
        }
    }
}
