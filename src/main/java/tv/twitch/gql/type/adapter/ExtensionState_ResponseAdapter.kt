/*
 * Reads ExtensionState from a JSON string via safeValueOf and writes it back as rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ExtensionState

object ExtensionState_ResponseAdapter : Adapter<ExtensionState> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExtensionState {
    // The !! throws NullPointerException if the reader returns null.
    val rawValue = reader.nextString()!!
    return ExtensionState.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ExtensionState,
  ) {
    // The caller must have written the key, or be inside an array, before this value.
    writer.value(value.rawValue)
  }
}
