/*
 * Maps HypeTrainDifficulty to its JSON string on write and back to an enum constant on read.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainDifficulty

object HypeTrainDifficulty_ResponseAdapter : Adapter<HypeTrainDifficulty> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainDifficulty {
    // A null value triggers NullPointerException at the !!, and a non-null string is passed
    // unchanged to safeValueOf.
    val rawValue = reader.nextString()!!
    return HypeTrainDifficulty.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HypeTrainDifficulty,
  ) {
    writer.value(value.rawValue)
  }
}
