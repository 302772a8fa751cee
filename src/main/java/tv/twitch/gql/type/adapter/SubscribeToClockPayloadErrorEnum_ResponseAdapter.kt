/*
 * Reads and writes SubscribeToClockPayloadErrorEnum values as their GraphQL string form.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SubscribeToClockPayloadErrorEnum

object SubscribeToClockPayloadErrorEnum_ResponseAdapter : Adapter<SubscribeToClockPayloadErrorEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeToClockPayloadErrorEnum {
    // The !! forces nextString() to be non-null, so a null error code throws a
    // NullPointerException. Otherwise the string is passed to safeValueOf to get the enum value.
    val rawValue = reader.nextString()!!
    return SubscribeToClockPayloadErrorEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeToClockPayloadErrorEnum) {
    writer.value(value.rawValue)
  }
}
