/*
 * Writes SetReadableChatColorsEnabledInput as a single boolean member,
 * isReadableChatColorsEnabled, emitted on every call because the field is not Optional. Reading is
 * refused with IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetReadableChatColorsEnabledInput

object SetReadableChatColorsEnabledInput_InputAdapter : Adapter<SetReadableChatColorsEnabledInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetReadableChatColorsEnabledInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * The surrounding object is opened and closed by the caller, because only the name and value are
   * written here.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetReadableChatColorsEnabledInput) {
    writer.name("isReadableChatColorsEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isReadableChatColorsEnabled)
  }
}
