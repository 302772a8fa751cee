/*
 * Serializes BatchStoriesByIdInput into request JSON. id, channelID and anchorType are always
 * written, and capabilities only when its Optional is Present. The enum fields reuse the toJson of
 * their response adapters. fromJson is an expression body that always throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.BatchStoriesByIdInput

object BatchStoriesByIdInput_InputAdapter : Adapter<BatchStoriesByIdInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BatchStoriesByIdInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BatchStoriesByIdInput) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("anchorType")
    StoryAnchorType_ResponseAdapter.toJson(writer, customScalarAdapters, value.anchorType)
    if (value.capabilities is Optional.Present) {
      writer.name("capabilities")
      // The adapter chain wraps from the inside out: list() writes a JSON array of enum values,
      // nullable() allows a null list, and present() unwraps the Optional. For example,
      // Present(null) writes "capabilities":null, and Present(emptyList()) writes [].
      StoryFeatureCapability_ResponseAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.capabilities)
    }
  }
}
