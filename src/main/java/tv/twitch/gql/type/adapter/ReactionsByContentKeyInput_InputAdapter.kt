/*
 * Writes a ReactionsByContentKeyInput as the fields of a GraphQL input object: the content key as
 * a nested object, the optional reactionType and cursor only when Present, and limit always.
 * fromJson throws, since this adapter only serializes.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.ReactionsByContentKeyInput

object ReactionsByContentKeyInput_InputAdapter : Adapter<ReactionsByContentKeyInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) :
      ReactionsByContentKeyInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ReactionsByContentKeyInput
  ) {
    writer.name("reactionsContentKey")
    Adapters._obj(ReactionsContentKey_InputAdapter, false).toJson(writer, customScalarAdapters,
        `value`.reactionsContentKey)
    if (`value`.reactionType is Optional.Present) {
      writer.name("reactionType")
      Adapters._present(Adapters._nullable(ReactionType_ResponseAdapter)).toJson(writer,
          customScalarAdapters, `value`.reactionType)
    }
    if (`value`.cursor is Optional.Present) {
      writer.name("cursor")
      // The cursor's encoding comes from whatever adapter the passed customScalarAdapters provides
      // for the Cursor scalar type, read here as a String.
      Adapters._present(Adapters._nullable(customScalarAdapters.responseAdapterFor<String>(Cursor.type))).toJson(writer,
          customScalarAdapters, `value`.cursor)
    }
    writer.name("limit")
    // limit is required and is always written as a JSON number, after the optional fields.
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, `value`.limit)
  }
}
