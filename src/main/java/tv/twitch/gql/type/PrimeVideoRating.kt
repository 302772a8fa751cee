/*
 * Holds the Apollo ObjectType descriptor for the GraphQL type PrimeVideoRating.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PrimeVideoRating {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "PrimeVideoRating").build()
  }
}
