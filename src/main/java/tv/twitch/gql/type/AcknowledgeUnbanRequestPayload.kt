/*
 * Exposes a shared Apollo ObjectType descriptor named "AcknowledgeUnbanRequestPayload", built once
 * per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AcknowledgeUnbanRequestPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("AcknowledgeUnbanRequestPayload").build()
  }
}
