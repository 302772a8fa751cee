package tv.twitch.android.core.ui.kit.primitives

import androidx.annotation.ColorRes
import tv.twitch.android.core.ui.kit.resources.R

/**
 * Defines the look of a pill component based on text and background colors
 */
enum class PillType(
    @ColorRes val textColorRes: Int = R.color.black,
    @ColorRes val backgroundColorRes: Int
) {
    /**
     * The order must match the pillType XML enum ordinals. Every type keeps black text, and only
     * the background differs.
     */
    ALERT(backgroundColorRes = R.color.red_11),
    INFO(backgroundColorRes = R.color.blue_12),
    SUCCESS(backgroundColorRes = R.color.green_13),
    BRAND(backgroundColorRes = R.color.twitch_purple_11),
    WARN(backgroundColorRes = R.color.orange_13),
    NEW(backgroundColorRes = R.color.magenta_11),
    SUBTLE(backgroundColorRes = R.color.hinted_grey_10);
}
