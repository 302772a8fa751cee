/*
 * Exposes the schema object type SendWhisperError through its companion, and has no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Model for whisper errors.
 */
class SendWhisperError {
  companion object {
    val type: ObjectType = ObjectType.Builder("SendWhisperError").build()
  }
}
