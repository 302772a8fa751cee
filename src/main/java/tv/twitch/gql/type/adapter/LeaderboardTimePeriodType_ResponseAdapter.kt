/*
 * Translates LeaderboardTimePeriodType between enum constants and JSON strings, in both
 * directions.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.LeaderboardTimePeriodType

object LeaderboardTimePeriodType_ResponseAdapter : Adapter<LeaderboardTimePeriodType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardTimePeriodType {
    // Reading asserts a non-null string with !!, throwing NullPointerException on null, then
    // resolves it through safeValueOf; toJson writes rawValue.
    val rawValue = reader.nextString()!!
    return LeaderboardTimePeriodType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LeaderboardTimePeriodType,
  ) {
    writer.value(value.rawValue)
  }
}
