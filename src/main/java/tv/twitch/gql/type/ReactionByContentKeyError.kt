/*
 * Holds the GraphQL object type descriptor ReactionByContentKeyError, built with no extra
 * settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReactionByContentKeyError {
  companion object {
    val type: ObjectType = ObjectType.Builder("ReactionByContentKeyError")
        .build()
  }
}
