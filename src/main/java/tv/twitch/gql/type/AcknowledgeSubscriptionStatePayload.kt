/*
 * Exposes a shared Apollo ObjectType descriptor named "AcknowledgeSubscriptionStatePayload", built
 * once per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AcknowledgeSubscriptionStatePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("AcknowledgeSubscriptionStatePayload").build()
  }
}
