/*
 * Holds the ObjectType descriptor for the GraphQL CreateClipPayload type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateClipPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      "CreateClipPayload"
    ).build()
  }
}
