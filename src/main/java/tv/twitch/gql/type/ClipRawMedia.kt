/*
 * Holds the GraphQL object type descriptor for ClipRawMedia, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClipRawMedia {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClipRawMedia").build()
  }
}
