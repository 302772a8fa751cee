/*
 * Exposes a shared Apollo ObjectType descriptor named "AcknowledgeChatWarningError", built once
 * per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AcknowledgeChatWarningError {
  companion object {
    val type: ObjectType = ObjectType.Builder("AcknowledgeChatWarningError").build()
  }
}
