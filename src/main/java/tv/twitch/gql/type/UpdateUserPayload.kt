package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Holds the GraphQL ObjectType for UpdateUserPayload, built once in the companion object.
 */
class UpdateUserPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateUserPayload").build()
  }
}
