package tv.twitch.android.shared.videos.list.optionsmenu

import tv.twitch.android.models.videos.VodModel

/**
 * One entry of a video's more-options menu, for the video it acts on.
 */
data class VideoMenuOption(
    val optionType: VideoMenuOptionType,
    val isVisible: Boolean,
    val vodModel: VodModel
)
