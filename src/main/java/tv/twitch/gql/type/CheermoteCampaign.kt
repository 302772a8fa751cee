/*
 * Declares CheermoteCampaign as a GraphQL object type via a companion ObjectType value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CheermoteCampaign {
  companion object {
    val type: ObjectType = ObjectType.Builder("CheermoteCampaign").build()
  }
}
