/*
 * Reads and writes the HypeTrainParticipation fragment: source and action go through their enum
 * type adapters, and quantity goes through IntAdapter. fromJson accepts the fields in any order
 * and requires all three. toJson emits source, action and quantity in that order and leaves
 * opening and closing the JSON object to its caller.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainParticipationAction
import tv.twitch.gql.type.HypeTrainParticipationSource
import tv.twitch.gql.type.adapter.HypeTrainParticipationAction_ResponseAdapter
import tv.twitch.gql.type.adapter.HypeTrainParticipationSource_ResponseAdapter

object HypeTrainParticipationImpl_ResponseAdapter {
  object HypeTrainParticipation : Adapter<tv.twitch.gql.fragment.HypeTrainParticipation> {
    /**
     * The order here is source, action, quantity, unlike the conversion rate adapter, and each
     * index must match its when branch.
     */
    private val RESPONSE_NAMES = listOf<String>(
        "source",
        "action",
        "quantity",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainParticipation {
      var source: HypeTrainParticipationSource? = null
      var action: HypeTrainParticipationAction? = null
      var quantity: Int? = null
      while (true) {
        // For example, if selectName returns 2, the next value is read as the Int quantity; any
        // result other than 0, 1 or 2 ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> source = HypeTrainParticipationSource_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> action = HypeTrainParticipationAction_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> quantity = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A field absent from the response is still null here, so its !! throws
      // NullPointerException.
      return tv.twitch.gql.fragment.HypeTrainParticipation(
        source = source!!,
        action = action!!,
        quantity = quantity!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainParticipation,
    ) {
      writer.name("source")
      HypeTrainParticipationSource_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.source)
      writer.name("action")
      HypeTrainParticipationAction_ResponseAdapter.toJson(writer, customScalarAdapters, value.action)
      writer.name("quantity")
      IntAdapter.toJson(writer, customScalarAdapters, value.quantity)
    }
  }
}
