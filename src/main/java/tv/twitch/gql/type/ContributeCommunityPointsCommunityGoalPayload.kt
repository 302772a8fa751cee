/*
 * Exposes only the GraphQL object type descriptor for
 * ContributeCommunityPointsCommunityGoalPayload, which has no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContributeCommunityPointsCommunityGoalPayload {
  companion object {
    val type = ObjectType.Builder("ContributeCommunityPointsCommunityGoalPayload").build()
  }
}
