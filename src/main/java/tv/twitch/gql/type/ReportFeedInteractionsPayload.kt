/*
 * Exposes only a companion ObjectType descriptor named ReportFeedInteractionsPayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ReportFeedInteractionsPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ReportFeedInteractionsPayload").build()
  }
}
