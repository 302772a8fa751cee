/*
 * Exposes a companion ObjectType named SearchFreeformTagsEdge; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchFreeformTagsEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("SearchFreeformTagsEdge").build()
  }
}
