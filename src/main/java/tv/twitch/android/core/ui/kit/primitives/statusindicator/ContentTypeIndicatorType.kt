/*
 * Lists the content types a ContentTypeIndicator can show, each with a text color, a background
 * color, an optional trailing icon and a label string.
 */
package tv.twitch.android.core.ui.kit.primitives.statusindicator

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R

/**
 * Declaration order matters, because ContentTypeIndicator selects a type by using its XML integer
 * as an index into values().
 */
enum class ContentTypeIndicatorType(
    @ColorRes
    internal val textColor: Int,
    @ColorRes
    internal val backgroundColor: Int,
    @DrawableRes
    internal val endDrawable: Int?,
    @StringRes
    internal val textRes: Int
) {
    LIVE(
        R.color.white,
        R.color.red_9,
        null,
        StringsR.string.core_ui_content_type_indicator_live
    ),
    CLIP(
        R.color.white,
        R.color.hinted_grey_8,
        null,
        StringsR.string.core_ui_content_type_indicator_clip
    ),
    /**
     * The only type that carries a trailing icon; the other types pass null and show text only.
     */
    AD(
        R.color.white,
        R.color.hinted_grey_4,
        R.drawable.info_filled,
        StringsR.string.core_ui_content_type_indicator_ad
    )
}
