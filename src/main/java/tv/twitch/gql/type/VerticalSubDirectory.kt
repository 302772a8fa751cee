/*
 * Exposes the VerticalSubDirectory schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VerticalSubDirectory {
  companion object {
    val type: ObjectType = ObjectType.Builder("VerticalSubDirectory").build()
  }
}
