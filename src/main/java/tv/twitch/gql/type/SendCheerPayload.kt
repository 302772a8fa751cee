/*
 * Exposes the schema object type named SendCheerPayload through its companion, and has no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SendCheerPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SendCheerPayload").build()
  }
}
