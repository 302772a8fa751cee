/*
 * Defines the quality presets, each with a fixed analytics name, and maps each one to a short
 * description resource that is formatted with caller-supplied info.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple

import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource

enum class SimpleQualityOption(val analyticsName: String) {
    MAX_PERFORMANCE("performance"),
    BALANCED("balanced"),
    MAX_QUALITY("max_quality"),
    CUSTOM("custom");

    /**
     * The when is exhaustive, so any new constant needs its own string branch here.
     */
    fun shortDescription(info: String): StringResource = StringResource.fromStringId(
        when (this) {
            MAX_QUALITY -> R.string.simple_option_max_quality_desc_short
            BALANCED -> R.string.simple_option_balanced_desc_short
            MAX_PERFORMANCE -> R.string.simple_option_performance_desc_short
            CUSTOM -> R.string.simple_option_custom_desc_short
        },
        info
    )
}
