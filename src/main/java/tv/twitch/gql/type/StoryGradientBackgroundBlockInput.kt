/*
 * Gradient background input; every field, including the Optional colors, has no default.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryGradientBackgroundBlockInput(
        val colors: Optional<List<String?>?>,
        val direction: Double,
        val assetURL: String
    )
