/*
 * Exposes a shared Apollo ObjectType descriptor named "AcknowledgeChatWarningPayload", built once
 * per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AcknowledgeChatWarningPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("AcknowledgeChatWarningPayload").build()
  }
}
