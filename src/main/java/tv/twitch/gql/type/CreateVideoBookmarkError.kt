/*
 * Holds only a companion ObjectType that names the CreateVideoBookmarkError GraphQL type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateVideoBookmarkError {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreateVideoBookmarkError").build()
  }
}
