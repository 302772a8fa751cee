/*
 * Exposes only a GraphQL object type descriptor named ContentClassificationLabel, built without
 * fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ContentClassificationLabel {
  companion object {
    val type = ObjectType.Builder("ContentClassificationLabel").build()
  }
}
