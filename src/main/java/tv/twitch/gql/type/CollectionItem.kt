/*
 * Declares the GraphQL union CollectionItem, whose only listed member is Video's type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class CollectionItem {
  companion object {
    val type: UnionType = UnionType("CollectionItem", Video.type)
  }
}
