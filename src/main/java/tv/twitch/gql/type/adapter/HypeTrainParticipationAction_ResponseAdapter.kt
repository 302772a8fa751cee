/*
 * Reads and writes HypeTrainParticipationAction as a plain JSON string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainParticipationAction

object HypeTrainParticipationAction_ResponseAdapter : Adapter<HypeTrainParticipationAction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainParticipationAction {
    // Reading takes two steps: take the string, failing with NullPointerException on null through
    // !!, then look it up with safeValueOf; toJson reverses this by writing rawValue.
    val rawValue = reader.nextString()!!
    return HypeTrainParticipationAction.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HypeTrainParticipationAction,
  ) {
    writer.value(value.rawValue)
  }
}
