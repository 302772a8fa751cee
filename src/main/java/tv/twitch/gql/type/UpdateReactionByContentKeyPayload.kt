/*
 * Builds one shared ObjectType describing the UpdateReactionByContentKeyPayload GraphQL type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateReactionByContentKeyPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "UpdateReactionByContentKeyPayload").build()
  }
}
