/*
 * Holds the GraphQL object type descriptor for ClipVideoQuality, built with no extra settings.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ClipVideoQuality {
  companion object {
    val type: ObjectType = ObjectType.Builder("ClipVideoQuality").build()
  }
}
