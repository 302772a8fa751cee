/*
 * Writes the variables of the whisper threads query: limit is always written as an integer, while
 * cursor is written only when its Optional is Present. Reading variables is unsupported and
 * throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.UserWhisperThreadsQuery
import tv.twitch.gql.type.Cursor

object UserWhisperThreadsQuery_VariablesAdapter : Adapter<UserWhisperThreadsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserWhisperThreadsQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserWhisperThreadsQuery) {
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      // The cursor goes through the adapter registered for the Cursor scalar; without nullable(),
      // a Present value must hold a non-null String.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).present().toJson(writer, customScalarAdapters, value.cursor)
    }
  }
}
