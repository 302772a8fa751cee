/*
 * Exposes only the GraphQL object type descriptor for the type Consent.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Consent {
  companion object {
    val type: ObjectType = ObjectType.Builder("Consent").build()
  }
}
