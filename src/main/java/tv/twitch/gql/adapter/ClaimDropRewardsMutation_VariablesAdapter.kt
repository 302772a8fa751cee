/*
 * Serializes the claim-drop mutation's single variable, dropInstanceId, into the JSON object that
 * goes out with the request. Reading variables back is refused, because they only travel outward.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ClaimDropRewardsMutation

object ClaimDropRewardsMutation_VariablesAdapter : Adapter<ClaimDropRewardsMutation> {
  /**
   * Always throws IllegalStateException, since variables are only ever written and never read
   * back.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimDropRewardsMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClaimDropRewardsMutation,
  ) {
    writer.name("dropInstanceId")
    StringAdapter.toJson(writer, customScalarAdapters, value.dropInstanceId)
  }
}
