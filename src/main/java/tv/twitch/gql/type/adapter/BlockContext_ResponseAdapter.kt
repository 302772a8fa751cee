/*
 * Reads and writes BlockContext as a JSON string. BlockUserInput_InputAdapter also uses its
 * toJson, wrapped in nullable() and present(), for the sourceContext field.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.BlockContext

object BlockContext_ResponseAdapter : Adapter<BlockContext> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BlockContext {
    // The !! rejects a null token.
    val rawValue = reader.nextString()!!
    return BlockContext.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BlockContext,
  ) {
    writer.value(value.rawValue)
  }
}
