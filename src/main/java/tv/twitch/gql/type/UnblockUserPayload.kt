/*
 * Provides a single Apollo ObjectType named UnblockUserPayload through its companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnblockUserPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnblockUserPayload").build()
  }
}
