package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Response for adding a user to a Channel VIP List
 */
class GrantVIPPayload {
  companion object {
    /**
     * Registers only the schema type name, with no fields or interfaces declared.
     */
    val type: ObjectType = ObjectType.Builder(
      name = "GrantVIPPayload"
    ).build()
  }
}
