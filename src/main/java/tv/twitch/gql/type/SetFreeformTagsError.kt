/*
 * Supplies a field-less ObjectType descriptor named after this GraphQL error type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetFreeformTagsError {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      name = "SetFreeformTagsError"
    ).build()
  }
}
