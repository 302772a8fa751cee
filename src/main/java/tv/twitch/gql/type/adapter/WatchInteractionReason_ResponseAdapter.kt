/*
 * Turns a WatchInteractionReason into its JSON string and back: fromJson reads the next string
 * token and resolves it with safeValueOf, while toJson writes the value's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.WatchInteractionReason

object WatchInteractionReason_ResponseAdapter : Adapter<WatchInteractionReason> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchInteractionReason {
    // A null token fails here with a NullPointerException from !!.
    val rawValue = reader.nextString()!!
    return WatchInteractionReason.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: WatchInteractionReason,
  ) {
    writer.value(value.rawValue)
  }
}
