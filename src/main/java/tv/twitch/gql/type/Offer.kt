/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type Offer.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Offer {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "Offer").build()
  }
}
