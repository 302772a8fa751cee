/*
 * Exposes the VerticalShelfGroup schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VerticalShelfGroup {
  companion object {
    val type: ObjectType = ObjectType.Builder("VerticalShelfGroup").build()
  }
}
