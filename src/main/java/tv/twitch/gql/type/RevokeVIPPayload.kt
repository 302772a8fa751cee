/*
 * Exposes a companion ObjectType named RevokeVIPPayload; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RevokeVIPPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("RevokeVIPPayload").build()
  }
}
