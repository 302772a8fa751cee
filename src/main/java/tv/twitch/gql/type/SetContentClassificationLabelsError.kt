/*
 * Holds no data; its companion only builds the named GraphQL object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetContentClassificationLabelsError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SetContentClassificationLabelsError").build()
  }
}
