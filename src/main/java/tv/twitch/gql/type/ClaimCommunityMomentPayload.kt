/*
 * Declares ClaimCommunityMomentPayload as a GraphQL object type via a companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClaimCommunityMomentPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClaimCommunityMomentPayload").build()
  }
}
