/*
 * Exposes the schema object type for this payload as a companion value.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateClipPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateClipPayload").build()
  }
}
