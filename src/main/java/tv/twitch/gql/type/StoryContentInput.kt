/*
 * Input value for story content; every field defaults to Optional.Absent, which Apollo leaves out
 * of the request, unlike Present(null).
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryContentInput(
        val caption: Optional<List<StoryTextTokenInput>?> = Optional.Absent,
        val interactiveLayers: Optional<List<StoryInteractiveLayerInput>?> = Optional.Absent,
        val baseLayer: Optional<List<StoryBaseLayerInput>?> = Optional.Absent,
        val flattenedAssetID: Optional<String?> = Optional.Absent
    )
