/*
 * Holds the StoryMentionPermissionEligibility GraphQL object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryMentionPermissionEligibility {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryMentionPermissionEligibility").build()
  }
}
