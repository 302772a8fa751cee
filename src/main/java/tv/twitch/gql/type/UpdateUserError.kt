/*
 * Provides the GraphQL ObjectType for UpdateUserError, built once in its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateUserError {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateUserError").build()
  }
}
