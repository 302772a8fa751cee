/*
 * Builds the object type descriptor for the FollowedUpcomingStreamsConnection schema type, with no
 * interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowedUpcomingStreamsConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowedUpcomingStreamsConnection").build()
  }
}
