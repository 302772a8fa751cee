/*
 * Translates UpdateRTJHeartbeatErrorCode to and from JSON strings. Reading requires a non-null
 * string, which is resolved by safeValueOf, and writing emits rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateRTJHeartbeatErrorCode

object UpdateRTJHeartbeatErrorCode_ResponseAdapter : Adapter<UpdateRTJHeartbeatErrorCode> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateRTJHeartbeatErrorCode {
    val rawValue = reader.nextString()!!
    return UpdateRTJHeartbeatErrorCode.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateRTJHeartbeatErrorCode) {
    writer.value(value.rawValue)
  }
}
