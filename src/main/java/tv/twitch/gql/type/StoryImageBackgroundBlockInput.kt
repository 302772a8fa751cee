/*
 * Image background input; placement is Optional but has no default.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryImageBackgroundBlockInput(
        val assetURL: String,
        val placement: Optional<StoryLayerPlacementInput?>
    )
