/*
 * Writes the variables of RedeemCommunityPointsCustomRewardMutation as one "input" key. obj()
 * wraps the input adapter so that its fields go inside a nested JSON object. fromJson always
 * throws, because this adapter only writes variables.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RedeemCommunityPointsCustomRewardMutation
import tv.twitch.gql.type.adapter.RedeemCommunityPointsCustomRewardInput_InputAdapter

object RedeemCommunityPointsCustomRewardMutation_VariablesAdapter : Adapter<RedeemCommunityPointsCustomRewardMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemCommunityPointsCustomRewardMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemCommunityPointsCustomRewardMutation) {
    writer.name("input")
    // value.input is written without a nullable() wrapper, so the mutation always sends an input
    // object.
    RedeemCommunityPointsCustomRewardInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
