package tv.twitch.android.core.ui.kit.primitives

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R

/**
 * The channel states [ChannelStatusTextIndicator] shows: its text and its colours, plain and over
 * video. Declaration order is the index read from the channelStatusTextIndicator_type attribute.
 */
enum class ChannelStatusTextIndicatorType(
    @StringRes internal val textRes: Int,
    @ColorRes internal val textColor: Int,
    @ColorRes internal val backgroundColor: Int,
    @ColorRes internal val textColorOverlay: Int,
    @ColorRes internal val backgroundColorOverlay: Int
) {
    LIVE(StringsR.string.live, R.color.white, R.color.red_9, R.color.white, R.color.red_9),
    OFFLINE(StringsR.string.offline, R.color.white, R.color.hinted_grey_8, R.color.white, R.color.hinted_grey_4),
    HOSTING(StringsR.string.hosting, R.color.white, R.color.hinted_grey_8, R.color.white, R.color.hinted_grey_4),
    CLIP(StringsR.string.core_ui_content_type_indicator_clip, R.color.white, R.color.hinted_grey_8, R.color.white, R.color.hinted_grey_4)
}
