/*
 * Declares a GraphQL union with User as its only member type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class FreeformTaggedContent {
  companion object {
    val type: UnionType = UnionType("FreeformTaggedContent", User.type)
  }
}
