/*
 * Serializes BlockUserInput into request JSON. reason and sourceContext are optional and written
 * only when Present, and targetUserID is required and written last. fromJson throws because the
 * type is only written.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.BlockUserInput

object BlockUserInput_InputAdapter : Adapter<BlockUserInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BlockUserInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BlockUserInput,
  ) {
    if (value.reason is Optional.Present) {
      writer.name("reason")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.reason)
    }
    // sourceContext reuses BlockContext_ResponseAdapter. nullable() lets Present(null) write null,
    // and Absent omits the key entirely.
    if (value.sourceContext is Optional.Present) {
      writer.name("sourceContext")
      BlockContext_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.sourceContext)
    }
    // targetUserID is always written, so even with both optional fields Absent the object holds
    // one field.
    writer.name("targetUserID")
    StringAdapter.toJson(writer, customScalarAdapters, value.targetUserID)
  }
}
