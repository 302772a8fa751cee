/*
 * Holds the GraphQL ObjectType descriptor named SocialMedia, built once in the companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SocialMedia {
  companion object {
    val type: ObjectType = ObjectType.Builder("SocialMedia").build()
  }
}
