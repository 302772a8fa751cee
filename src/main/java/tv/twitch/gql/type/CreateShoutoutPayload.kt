/*
 * Exposes only a schema object type descriptor named CreateShoutoutPayload, built once in the
 * companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateShoutoutPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("CreateShoutoutPayload").build()
  }
}
