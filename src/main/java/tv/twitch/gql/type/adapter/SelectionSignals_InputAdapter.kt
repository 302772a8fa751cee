/*
 * Writes the four optional fields of a SelectionSignals input object as JSON name/value pairs;
 * decoding is unsupported and throws. A field is written only when it is Optional.Present. An
 * instance with every field Absent therefore writes no keys, and the enclosing object stays empty.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.SelectionSignals

object SelectionSignals_InputAdapter : Adapter<SelectionSignals> {
  /**
   * Reading this type always fails with IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SelectionSignals = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SelectionSignals,
  ) {
    // The name is written inside the Present check, so the writer never holds a key without a
    // value. present() unwraps the Optional, and NullableIntAdapter writes either the integer or
    // an explicit null.
    if (value.dsaVersion is Optional.Present) {
      writer.name("dsaVersion")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.dsaVersion)
    }
    if (value.isShownBasedOffUserDsaContext is Optional.Present) {
      writer.name("isShownBasedOffUserDsaContext")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isShownBasedOffUserDsaContext)
    }
    if (value.isShownBasedOffUserDsaLocation is Optional.Present) {
      writer.name("isShownBasedOffUserDsaLocation")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.isShownBasedOffUserDsaLocation)
    }
    if (value.dsaPastActivity is Optional.Present) {
      writer.name("dsaPastActivity")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.dsaPastActivity)
    }
  }
}
