/*
 * Exposes the schema object type JoinRaidPayload to Apollo as a field-less ObjectType constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class JoinRaidPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("JoinRaidPayload").build()
  }
}
