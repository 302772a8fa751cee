/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type MovieDetails.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class MovieDetails {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "MovieDetails").build()
  }
}
