/*
 * Holds a GraphQL InterfaceType descriptor named SponsoredActivity, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.InterfaceType

class SponsoredActivity {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("SponsoredActivity").build()
  }
}
