/*
 * Builds one Apollo ObjectType named UpdateRTJHeartbeatPayload, kept in the companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Successful UpdateRTJHeartbeat
 */
class UpdateRTJHeartbeatPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateRTJHeartbeatPayload").build()
  }
}
