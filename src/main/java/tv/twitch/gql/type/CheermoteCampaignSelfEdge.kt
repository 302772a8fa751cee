/*
 * Declares CheermoteCampaignSelfEdge as a GraphQL object type in its companion ObjectType
 * descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteCampaignSelfEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteCampaignSelfEdge").build()
  }
}
