/*
 * Writes a RemoveReactionByContentKeyInput as GraphQL input JSON: two plain strings and an
 * enum-typed contentType. Reading is rejected.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RemoveReactionByContentKeyInput

object RemoveReactionByContentKeyInput_InputAdapter : Adapter<RemoveReactionByContentKeyInput> {
  /**
   * Always throws IllegalStateException, so this adapter is write-only.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveReactionByContentKeyInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveReactionByContentKeyInput) {
    // All three keys are unconditional and written in the order contentID, contentType, channelID.
    // The caller must already have opened the JSON object.
    writer.name("contentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentID)
    writer.name("contentType")
    // contentType is delegated to ReactionsContentType_ResponseAdapter's toJson, so the enum's
    // JSON spelling is decided by that adapter rather than here.
    ReactionsContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.contentType)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
