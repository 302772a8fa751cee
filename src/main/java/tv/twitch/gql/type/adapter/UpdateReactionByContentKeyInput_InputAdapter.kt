/*
 * Serializes UpdateReactionByContentKeyInput for sending. Plain IDs go through StringAdapter, and
 * contentType and reactionType go through their enum adapters, which write rawValue strings.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UpdateReactionByContentKeyInput

object UpdateReactionByContentKeyInput_InputAdapter : Adapter<UpdateReactionByContentKeyInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateReactionByContentKeyInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * All four fields are required and written on every call in this fixed order: contentID,
   * contentType, channelID, reactionType. Entries go into an object that the caller has already
   * opened.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateReactionByContentKeyInput) {
    writer.name("contentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentID)
    writer.name("contentType")
    ReactionsContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.contentType)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("reactionType")
    ReactionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.reactionType)
  }
}
