/*
 * Writes an UnlockRandomSubscriberEmoteInput into GraphQL variables. Unlike the chosen-emote
 * inputs, it has no emoteID, only channelID, cost and transactionID.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UnlockRandomSubscriberEmoteInput

object UnlockRandomSubscriberEmoteInput_InputAdapter : Adapter<UnlockRandomSubscriberEmoteInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRandomSubscriberEmoteInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockRandomSubscriberEmoteInput) {
    // All three fields are required and written unconditionally, in this order.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    // cost is written as a JSON number through IntAdapter.
    writer.name("cost")
    IntAdapter.toJson(writer, customScalarAdapters, value.cost)
    writer.name("transactionID")
    StringAdapter.toJson(writer, customScalarAdapters, value.transactionID)
  }
}
