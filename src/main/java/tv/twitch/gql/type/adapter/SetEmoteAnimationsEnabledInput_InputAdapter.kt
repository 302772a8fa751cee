/*
 * Writes SetEmoteAnimationsEnabledInput as one boolean member, isEmoteAnimationsEnabled, which is
 * always emitted because the field is not Optional. fromJson throws IllegalStateException because
 * the input is never read.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SetEmoteAnimationsEnabledInput

object SetEmoteAnimationsEnabledInput_InputAdapter : Adapter<SetEmoteAnimationsEnabledInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetEmoteAnimationsEnabledInput =
      throw IllegalStateException("Input type used in output position")

  /**
   * The caller must have opened the JSON object, because this writes only the member.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetEmoteAnimationsEnabledInput) {
    writer.name("isEmoteAnimationsEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteAnimationsEnabled)
  }
}
