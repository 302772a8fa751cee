/*
 * Exposes the GraphQL object type CreateClipError through a companion ObjectType descriptor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateClipError {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      "CreateClipError"
    ).build()
  }
}
