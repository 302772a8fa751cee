/*
 * Adapts the GameSort enum to a plain JSON string in both directions.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.GameSort

object GameSort_ResponseAdapter : Adapter<GameSort> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameSort {
    // The string is read first, with !! rejecting null, and only then handed to safeValueOf for
    // the lookup.
    val rawValue = reader.nextString()!!
    return GameSort.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GameSort,
  ) {
    writer.value(value.rawValue)
  }
}
