/*
 * Holds one shared ObjectType descriptor for the schema type GoLiveNotification.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class GoLiveNotification {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "GoLiveNotification").build()
  }
}
