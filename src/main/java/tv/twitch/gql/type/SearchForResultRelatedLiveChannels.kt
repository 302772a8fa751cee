package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A structure representing an edge that is associated with category-related live channel search
 * results.
 */
class SearchForResultRelatedLiveChannels {
  companion object {
    /**
     * Only the schema type name is kept for the live channel results edge.
     */
    val type: ObjectType = ObjectType.Builder("SearchForResultRelatedLiveChannels").build()
  }
}
