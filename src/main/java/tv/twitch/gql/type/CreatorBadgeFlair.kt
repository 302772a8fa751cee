/*
 * Builds the Apollo ObjectType descriptor for the CreatorBadgeFlair schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreatorBadgeFlair {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreatorBadgeFlair").build()
  }
}
