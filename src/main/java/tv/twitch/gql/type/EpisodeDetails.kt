/*
 * Declares the Apollo schema descriptor for the GraphQL object type EpisodeDetails.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class EpisodeDetails {
  companion object {
    val type: ObjectType = ObjectType.Builder("EpisodeDetails").build()
  }
}
