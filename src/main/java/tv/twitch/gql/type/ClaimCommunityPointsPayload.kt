/*
 * Declares ClaimCommunityPointsPayload as a GraphQL object type via one companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClaimCommunityPointsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClaimCommunityPointsPayload").build()
  }
}
