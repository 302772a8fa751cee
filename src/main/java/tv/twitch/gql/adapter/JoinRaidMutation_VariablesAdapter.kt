/*
 * Writes the single required "input" string variable of JoinRaidMutation into an object opened by
 * the caller; reading variables is unsupported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.JoinRaidMutation

object JoinRaidMutation_VariablesAdapter : Adapter<JoinRaidMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinRaidMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: JoinRaidMutation,
  ) {
    writer.name("input")
    // input here is a plain string, written as a JSON string with no nested object.
    StringAdapter.toJson(writer, customScalarAdapters, value.input)
  }
}
