/*
 * Declares ClaimDropRewardsPayload as a GraphQL object type held in a companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClaimDropRewardsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClaimDropRewardsPayload").build()
  }
}
