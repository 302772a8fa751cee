package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * error information from the ban user from chat room request
 */
class BanUserFromChatRoomError {
  companion object {
    /**
     * Schema type handle; the name must match the GraphQL type name exactly.
     */
    val type: ObjectType = ObjectType.Builder("BanUserFromChatRoomError").build()
  }
}
