/*
 * Declares the object type ManualTriggerBasedDrop and records that it implements the DropType
 * interface.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ManualTriggerBasedDrop {
  companion object {
    val type: ObjectType = ObjectType.Builder("ManualTriggerBasedDrop").interfaces(listOf(DropType.type)).build()
  }
}
