/*
 * Describes a GraphQL union of the eight object types passed below, built from each type's
 * companion descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class OnsiteNotificationContent {
  companion object {
    val type: UnionType = UnionType(
      "OnsiteNotificationContent",
      Clip.type, Game.type, OnsiteNotificationExternalLink.type, OnsiteNotificationGuestStar.type,
          User.type, Video.type, VideoComment.type, Story.type
    )
  }
}
