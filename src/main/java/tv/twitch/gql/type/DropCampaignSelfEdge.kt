/*
 * Declares the Apollo schema descriptor for the GraphQL object type DropCampaignSelfEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DropCampaignSelfEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("DropCampaignSelfEdge").build()
  }
}
