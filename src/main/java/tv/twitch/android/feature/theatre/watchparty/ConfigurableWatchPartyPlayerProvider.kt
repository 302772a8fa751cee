/*
 * Serves the watch-party settings screen with player options that are either fixed or supplied
 * through the constructor, and passes each settings change, caption toggle or dismissal on to the
 * callback. The quality list is rebuilt from the player presenter on every read.
 */
package tv.twitch.android.feature.theatre.watchparty

import tv.twitch.android.feature.theatre.common.StreamSettings
import tv.twitch.android.models.StreamSettingsUpdate
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.manifest.ManifestModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.player.models.PlayerQualitySet
import tv.twitch.android.shared.player.presenters.PlayerPresenter
import tv.twitch.android.shared.theatre.data.pub.model.PlaybackRate

/**
 * The defaults for selectedQualityOption and videoTrackingProperties are read from the presenter
 * once, when the object is built, so later player changes do not update them.
 */
class ConfigurableWatchPartyPlayerProvider(
    private val playerPresenter: PlayerPresenter,
    private val manifest: ManifestModel,
    private val callback: StreamSettings.ConfigurablePlayer.Callback,
    override val channel: ChannelModel,
    override val selectedPlayerMode: PlayerMode = PlayerMode.VIDEO_AND_CHAT,
    override val vod: VodModel? = null,
    override val selectedQualityOption: String? = playerPresenter.currentPlaybackQuality,
    override val selectedPlaybackRate: Float = PlaybackRate.DEFAULT.rate,
    override val audioOnlyName: String? = null,
    override val isAdPlaying: Boolean = false,
    override val areCaptionsEnabled: Boolean = false,
    override val hasCC: Boolean = false,
    private val readableChatColorsEnabled: Boolean = false,
    private val soundTrackEnabled: Boolean = false,
    override val hasReportUser: Boolean = true,
    private val hasLiveNotifications: Boolean = true,
    override val showDoNotDisturbToggle: Boolean = true,
    override val showPlaybackRateOptions: Boolean = false,
    override val videoTrackingProperties: Map<String, Any?> = playerPresenter.playerTracker.getVideoIssueReportProperties()
) : StreamSettings.ConfigurablePlayer {

    override fun applyStreamSettings(settings: StreamSettingsUpdate) = callback.onStreamSettingsChanged(settings)

    override fun onSettingsDismissed() = callback.onSettingsDismissed()

    override fun showCC(show: Boolean) = callback.onCCSettingsChanged(show)

    /**
     * For available qualities, the list is sorted by bitrate from highest to lowest and entries
     * without a positive width and height are dropped. For example, 1080p60 at bitrate 6000, 720p
     * at 3000 and a 0×0 audio entry give [auto, 1080p60, 720p].
     */
    override val qualityOptions: List<String>
        get() = when (val mediaQualities = playerPresenter.mediaQualities) {
            PlayerQualitySet.Pending -> listOf("auto")
            is PlayerQualitySet.Available -> listOf("auto").plus(
                mediaQualities.qualities
                    .sortedByDescending { it.bitrate }
                    .filter { quality -> quality.width > 0 && quality.height > 0 }
                    .map { quality -> quality.name }
            )
            // With no player quality set, the manifest's list is used as it stands, with no "auto"
            // entry; the !! throws NullPointerException if the manifest has no list.
            PlayerQualitySet.NotAvailable -> manifest.qualityOptions!!
        }
}
