/*
 * Builds the Apollo ObjectType descriptor for the CreatorHome schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreatorHome {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreatorHome").build()
  }
}
