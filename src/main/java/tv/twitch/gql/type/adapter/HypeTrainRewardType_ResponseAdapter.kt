/*
 * Adapts HypeTrainRewardType to the JSON string that carries it, in both directions.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainRewardType

object HypeTrainRewardType_ResponseAdapter : Adapter<HypeTrainRewardType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainRewardType {
    // !! turns a null string into NullPointerException before safeValueOf runs; toJson writes the
    // constant's rawValue with no surrounding object.
    val rawValue = reader.nextString()!!
    return HypeTrainRewardType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HypeTrainRewardType,
  ) {
    writer.value(value.rawValue)
  }
}
