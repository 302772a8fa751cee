package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A payload containing the result of the sendWhisper mutation
 */
class SendWhisperPayload {
  /**
   * Schema descriptor for this payload; the string must match the schema's type name exactly.
   */
  companion object {
    val type: ObjectType = ObjectType.Builder("SendWhisperPayload").build()
  }
}
