/*
 * Names the schema object type LiveUpNotificationInfo for Apollo, with no fields declared.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class LiveUpNotificationInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("LiveUpNotificationInfo").build()
  }
}
