/*
 * Provides the Apollo ObjectType descriptor for UnbanRequest through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnbanRequest {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnbanRequest").build()
  }
}
