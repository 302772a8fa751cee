/*
 * Writes the claim-moment mutation's one variable, momentID, as a JSON string field. Reading
 * variables back from JSON is unsupported and fails immediately.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ClaimMomentMutation

object ClaimMomentMutation_VariablesAdapter : Adapter<ClaimMomentMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimMomentMutation {
    // Unconditional throw, because this adapter only serializes outgoing variables and never
    // parses them.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClaimMomentMutation,
  ) {
    writer.name("momentID")
    StringAdapter.toJson(writer, customScalarAdapters, value.momentID)
  }
}
