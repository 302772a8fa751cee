/*
 * Exposes the VerticalDirectory schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VerticalDirectory {
  companion object {
    val type: ObjectType = ObjectType.Builder("VerticalDirectory").build()
  }
}
