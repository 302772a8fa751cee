package tv.twitch.android.core.ui.kit.primitives

import androidx.annotation.DimenRes
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.resources.R as TwitchR

/**
 * Defines the size of a Pill component based on text and padding sizes
 *
 * @property SMALL Small pill size with caption text and quarter default margin vertical / `margin_8` horizontal padding
 * @property MEDIUM Medium pill size with body small text and half default margin vertical / `margin_8` horizontal padding
 * @property LARGE Large pill size with body text and half default margin vertical / `margin_16` horizontal padding
 */
enum class PillSize(
    @DimenRes val textSizeRes: Int,
    @DimenRes val paddingVerticalRes: Int,
    @DimenRes val paddingHorizontalRes: Int
) {
    /**
     * Pill maps XML ordinals through values(), so this order must match the pillSize XML enum.
     */
    SMALL(R.dimen.caption_text_size, TwitchR.dimen.default_margin_quarter, R.dimen.margin_8),
    MEDIUM(R.dimen.body_small_text_size, TwitchR.dimen.default_margin_half, R.dimen.margin_8),
    LARGE(R.dimen.body_text_size, TwitchR.dimen.default_margin_half, R.dimen.margin_16);
}
