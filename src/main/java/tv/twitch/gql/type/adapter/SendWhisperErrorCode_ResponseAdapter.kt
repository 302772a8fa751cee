/*
 * Maps SendWhisperErrorCode between the enum and its JSON string: fromJson goes through
 * safeValueOf, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SendWhisperErrorCode

object SendWhisperErrorCode_ResponseAdapter : Adapter<SendWhisperErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendWhisperErrorCode {
    // The !! makes a null from nextString throw a NullPointerException here rather than reach
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return SendWhisperErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendWhisperErrorCode) {
    writer.value(value.rawValue)
  }
}
