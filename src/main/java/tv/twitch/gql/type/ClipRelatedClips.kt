/*
 * Holds the GraphQL object type descriptor for ClipRelatedClips, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClipRelatedClips {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClipRelatedClips").build()
  }
}
