/*
 * Exposes a companion ObjectType named SearchFreeformTagItem; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SearchFreeformTagItem {
  companion object {
    val type: ObjectType = ObjectType.Builder("SearchFreeformTagItem").build()
  }
}
