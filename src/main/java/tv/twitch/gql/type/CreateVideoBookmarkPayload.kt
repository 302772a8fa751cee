/*
 * Builds the Apollo ObjectType descriptor for the CreateVideoBookmarkPayload schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateVideoBookmarkPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreateVideoBookmarkPayload").build()
  }
}
