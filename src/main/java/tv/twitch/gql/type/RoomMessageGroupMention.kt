package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A structure representing a user mention in a room message group.
 */
class RoomMessageGroupMention {
  /**
   * Only the schema type name is kept; the mention's fields are not modeled here.
   */
  companion object {
    val type: ObjectType = ObjectType.Builder("RoomMessageGroupMention").build()
  }
}
