/*
 * Writes the single variable of RemoveWhisperThreadWhitelistMutation, threadID, as a plain JSON
 * string, so no obj() wrapper is needed. fromJson throws because these variables are never read
 * back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RemoveWhisperThreadWhitelistMutation

object RemoveWhisperThreadWhitelistMutation_VariablesAdapter : Adapter<RemoveWhisperThreadWhitelistMutation> {
  /**
   * Parsing is unsupported and throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveWhisperThreadWhitelistMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveWhisperThreadWhitelistMutation) {
    // The string is written directly after its name, inside the variables object the caller has
    // already opened.
    writer.name("threadID")
    StringAdapter.toJson(writer, customScalarAdapters, value.threadID)
  }
}
