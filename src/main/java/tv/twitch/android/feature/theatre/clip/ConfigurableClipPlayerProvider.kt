/*
 * Adapts a clip to the stream-settings player interface by reporting clip-specific quality choices
 * and fixed flags. Every user change is handed back to the supplied callback instead of being
 * applied here. Quality values are recomputed from the clip's default asset on each read, and the
 * selected quality follows the stored video quality preference.
 */
package tv.twitch.android.feature.theatre.clip

import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.theatre.data.pub.model.PlaybackRate

class ConfigurableClipPlayerProvider(
    private val playerPresenter: PlayerPresenter,
    private val clipModel: ClipModel,
    private val callback: StreamSettings.ConfigurablePlayer.Callback,
    private val videoQualityPreferences: VideoQualityPreferences,
    override val channel: ChannelModel,
    override val selectedPlayerMode: PlayerMode?,
    override val vod: VodModel? = null,
    override val audioOnlyName: String? = null,
    override val isAdPlaying: Boolean = false,
    override val areCaptionsEnabled: Boolean = false,
    override val hasCC: Boolean = false,
    private val readableChatColorsEnabled: Boolean = false,
    private val soundTrackEnabled: Boolean = false,
    override val showDoNotDisturbToggle: Boolean = false,
    override val videoTrackingProperties: Map<String, Any?> = playerPresenter.playerTracker.getVideoIssueReportProperties(),
    override val showPlaybackRateOptions: Boolean = false
) : StreamSettings.ConfigurablePlayer {

    override val hasReportUser = true
    private val hasLiveNotifications = true

    /**
     * Settings changes, dismissal and caption toggles are all forwarded unchanged to the callback.
     */
    override fun applyStreamSettings(settings: StreamSettingsUpdate) {
        callback.onStreamSettingsChanged(settings)
    }

    override fun onSettingsDismissed() {
        callback.onSettingsDismissed()
    }

    override fun showCC(showCC: Boolean) {
        callback.onCCSettingsChanged(showCC)
    }

    /**
     * Set to the default rate regardless of showPlaybackRateOptions.
     */
    override val selectedPlaybackRate: Float = PlaybackRate.DEFAULT.rate

    override val qualityOptions: List<String>
        get() {
            // Each supported quality string is ordered by its ClipQuality value and then suffixed,
            // so "720" is shown as "720p".
            return clipModel.defaultAsset.getSupportedClipQualities()
                .sortedBy { ClipQuality.fromString(it) }
                .map { "${it}p" }
        }

    override val selectedQualityOption: String
        get() {
            val selectedQualityPref = videoQualityPreferences.videoQualityPref
            // The preference is matched to the closest quality the asset supports. If there is no
            // match, Quality480p is used, and in both cases "p" is appended to the quality's
            // string form.
            return (clipModel.defaultAsset.getClosestSupportedQuality(ClipQuality.fromString(selectedQualityPref))?.toString() ?: ClipQuality.Quality480p.toString()) + "p"
        }

    companion object
}
