/*
 * Exposes the VerticalShelf schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VerticalShelf {
  companion object {
    val type: ObjectType = ObjectType.Builder("VerticalShelf").build()
  }
}
