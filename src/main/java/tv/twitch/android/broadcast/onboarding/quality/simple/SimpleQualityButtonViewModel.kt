/*
 * Pairs a simple quality option with its stream quality parameters as one immutable value.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple

import tv.twitch.android.app.broadcast.quality.StreamQualityParams

data class SimpleQualityButtonViewModel(
    val simpleOption: SimpleQualityOption,
    val streamQualityParams: StreamQualityParams
)
