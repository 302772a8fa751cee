/*
 * Turns the CreateRaidErrorCode enum into its raw JSON string and back, using safeValueOf for
 * reading and rawValue for writing.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.CreateRaidErrorCode

object CreateRaidErrorCode_ResponseAdapter : Adapter<CreateRaidErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateRaidErrorCode {
    // A missing string throws a NullPointerException through !!, so only non-null text is mapped.
    val rawValue = reader.nextString()!!
    return CreateRaidErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateRaidErrorCode,
  ) {
    writer.value(value.rawValue)
  }
}
