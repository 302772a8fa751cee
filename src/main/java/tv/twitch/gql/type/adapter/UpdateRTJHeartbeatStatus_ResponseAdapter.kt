/*
 * Maps UpdateRTJHeartbeatStatus to and from its JSON string. UpdateRTJHeartbeatInput_InputAdapter
 * also uses its toJson to write the status field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateRTJHeartbeatStatus

object UpdateRTJHeartbeatStatus_ResponseAdapter : Adapter<UpdateRTJHeartbeatStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateRTJHeartbeatStatus {
    val rawValue = reader.nextString()!!
    return UpdateRTJHeartbeatStatus.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateRTJHeartbeatStatus) {
    writer.value(value.rawValue)
  }
}
