/*
 * Writes an UpdateRTJHeartbeatInput as GraphQL variables. fromJson always throws because this type
 * is only sent, never read, and toJson emits channelID and then status.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateRTJHeartbeatInput

object UpdateRTJHeartbeatInput_InputAdapter : Adapter<UpdateRTJHeartbeatInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateRTJHeartbeatInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * Only names and values are written, so the caller must already have opened the enclosing JSON
   * object. Both fields are written on every call, and status goes through the enum's rawValue.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateRTJHeartbeatInput) {
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("status")
    UpdateRTJHeartbeatStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
  }
}
