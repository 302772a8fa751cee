/*
 * Encodes ReactionByContentKeyErrorCode as its raw string and decodes strings back via
 * safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ReactionByContentKeyErrorCode

object ReactionByContentKeyErrorCode_ResponseAdapter : Adapter<ReactionByContentKeyErrorCode> {
  /**
   * The next token must be a non-null string; a JSON null fails at the !! assertion with
   * NullPointerException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionByContentKeyErrorCode {
    val rawValue = reader.nextString()!!
    return ReactionByContentKeyErrorCode.safeValueOf(rawValue)
  }

  /**
   * Emits rawValue with no field name of its own.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionByContentKeyErrorCode) {
    writer.value(value.rawValue)
  }
}
