/*
 * Writes a WhisperMessageQuery's optional variables to JSON, each only when its Optional is
 * Present. Parsing variables back is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import tv.twitch.gql.WhisperMessageQuery
import tv.twitch.gql.type.Cursor

object WhisperMessageQuery_VariablesAdapter : Adapter<WhisperMessageQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperMessageQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WhisperMessageQuery) {
    // An Absent field is left out entirely. Present(null) writes the key with a JSON null through
    // the nullable adapters, so an omitted variable and an explicit null produce different JSON.
    if (value.thread is Optional.Present) {
      writer.name("thread")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.thread)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // The cursor goes through the adapter registered for the Cursor custom scalar. It is wrapped
      // in nullable() and present() so it handles the same Optional-of-nullable shape as the other
      // two variables.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().present().toJson(writer, customScalarAdapters, value.cursor)
    }
    if (value.numMessages is Optional.Present) {
      writer.name("numMessages")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.numMessages)
    }
  }
}
