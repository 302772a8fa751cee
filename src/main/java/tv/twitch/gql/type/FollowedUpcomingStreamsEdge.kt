/*
 * Provides the FollowedUpcomingStreamsEdge object type descriptor, built once per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowedUpcomingStreamsEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowedUpcomingStreamsEdge").build()
  }
}
