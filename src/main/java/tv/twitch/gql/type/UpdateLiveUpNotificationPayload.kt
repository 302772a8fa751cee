/*
 * Exposes only the schema type descriptor for this update's result object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateLiveUpNotificationPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "UpdateLiveUpNotificationPayload"
    ).build()
  }
}
