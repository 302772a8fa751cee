/*
 * Describes the GraphQL object type EventBasedDrop, built to implement the DropType interface
 * type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class EventBasedDrop {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EventBasedDrop").interfaces(listOf(DropType.type)).build()
  }
}
