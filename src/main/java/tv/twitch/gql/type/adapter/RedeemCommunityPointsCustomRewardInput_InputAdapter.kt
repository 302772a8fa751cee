/*
 * Writes a RedeemCommunityPointsCustomRewardInput as the fields of a GraphQL input object.
 * Required fields are always written, while the optional prompt and textInput are written only
 * when Present. Decoding throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardInput

object RedeemCommunityPointsCustomRewardInput_InputAdapter :
    Adapter<RedeemCommunityPointsCustomRewardInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) :
      RedeemCommunityPointsCustomRewardInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RedeemCommunityPointsCustomRewardInput
  ) {
    writer.name("channelID")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, `value`.channelID)
    writer.name("cost")
    // cost is sent as a JSON number exactly as held; no range or sign check happens here, so 0 or
    // a negative value goes out unchanged.
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, `value`.cost)
    if (`value`.prompt is Optional.Present) {
      writer.name("prompt")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.prompt)
    }
    writer.name("rewardID")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, `value`.rewardID)
    // textInput is skipped when Absent and sent as null when Present(null), so callers can choose
    // between leaving the key out and sending an explicit null.
    if (`value`.textInput is Optional.Present) {
      writer.name("textInput")
      Adapters._present(Adapters.NullableStringAdapter).toJson(writer, customScalarAdapters,
          `value`.textInput)
    }
    writer.name("title")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, `value`.title)
    writer.name("transactionID")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, `value`.transactionID)
  }
}
