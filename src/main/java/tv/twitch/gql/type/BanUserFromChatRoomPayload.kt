package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * the mutation response data object
 */
class BanUserFromChatRoomPayload {
  companion object {
    /**
     * Schema type handle; the name must match the GraphQL type name exactly.
     */
    val type: ObjectType = ObjectType.Builder("BanUserFromChatRoomPayload").build()
  }
}
