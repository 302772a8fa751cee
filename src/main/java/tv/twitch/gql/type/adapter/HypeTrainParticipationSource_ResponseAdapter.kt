/*
 * Encodes HypeTrainParticipationSource as its rawValue string and decodes it through safeValueOf.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.HypeTrainParticipationSource

object HypeTrainParticipationSource_ResponseAdapter : Adapter<HypeTrainParticipationSource> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HypeTrainParticipationSource {
    // Accepts non-null values only, because the !! throws NullPointerException if the reader
    // returns null; nullable fields wrap this adapter with nullable().
    val rawValue = reader.nextString()!!
    return HypeTrainParticipationSource.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: HypeTrainParticipationSource,
  ) {
    writer.value(value.rawValue)
  }
}
