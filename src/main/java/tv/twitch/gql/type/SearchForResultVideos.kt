package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A structure representing an edge that is associated with video results.
 */
class SearchForResultVideos {
  companion object {
    /**
     * Only the schema type name is kept for the video results edge.
     */
    val type: ObjectType = ObjectType.Builder("SearchForResultVideos").build()
  }
}
