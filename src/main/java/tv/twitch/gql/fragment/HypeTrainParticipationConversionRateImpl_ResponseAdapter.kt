/*
 * Reads and writes the HypeTrainParticipationConversionRate fragment, mapping the action and
 * source enum fields through their own type adapters and value through IntAdapter. fromJson
 * collects fields in whatever order the response gives them and then builds the object. toJson
 * always writes action, source and value in that order.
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

object HypeTrainParticipationConversionRateImpl_ResponseAdapter {
  object HypeTrainParticipationConversionRate :
      Adapter<tv.twitch.gql.fragment.HypeTrainParticipationConversionRate> {
    /**
     * Indexes here line up with the when branches in fromJson.
     */
    private val RESPONSE_NAMES = listOf<String>(
        "action",
        "source",
        "value",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.HypeTrainParticipationConversionRate {
      var action: HypeTrainParticipationAction? = null
      var source: HypeTrainParticipationSource? = null
      var value: Int? = null
      while (true) {
        // Any result other than 0, 1 or 2 ends the loop; if the response lacked action, source or
        // value, the matching !! below throws NullPointerException.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> action = HypeTrainParticipationAction_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          1 -> source = HypeTrainParticipationSource_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Named arguments match the constructor, so the result does not depend on the order in which
      // fields were read.
      return tv.twitch.gql.fragment.HypeTrainParticipationConversionRate(
        action = action!!,
        source = source!!,
        value = value!!
      )
    }

    /**
     * Writes only names and values; the caller opens and closes the surrounding object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.HypeTrainParticipationConversionRate,
    ) {
      writer.name("action")
      HypeTrainParticipationAction_ResponseAdapter.toJson(writer, customScalarAdapters, value.action)
      writer.name("source")
      HypeTrainParticipationSource_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.source)
      writer.name("value")
      IntAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
