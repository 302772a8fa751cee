/*
 * Declares ClaimCommunityPointsError as a GraphQL object type through its companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClaimCommunityPointsError {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClaimCommunityPointsError").build()
  }
}
