/*
 * Exposes only the GraphQL object type descriptor for ContributeCommunityPointsCommunityGoalError,
 * which has no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContributeCommunityPointsCommunityGoalError {
  companion object {
    val type = ObjectType.Builder("ContributeCommunityPointsCommunityGoalError").build()
  }
}
