/*
 * Describes the TimeBasedDrop object type, which declares DropType as its interface.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TimeBasedDrop {
  companion object {
    val type: ObjectType = ObjectType.Builder("TimeBasedDrop").interfaces(listOf(DropType.type)).build()
  }
}
