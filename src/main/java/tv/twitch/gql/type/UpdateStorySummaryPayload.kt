/*
 * Exposes the GraphQL ObjectType named UpdateStorySummaryPayload through a companion property
 * built once.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateStorySummaryPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateStorySummaryPayload").build()
  }
}
