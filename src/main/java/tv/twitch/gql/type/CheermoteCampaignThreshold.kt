/*
 * Declares CheermoteCampaignThreshold as a GraphQL object type with a companion ObjectType
 * descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteCampaignThreshold {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteCampaignThreshold").build()
  }
}
