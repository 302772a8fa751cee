/*
 * Converts IncomingRaidsPolicy between an enum constant and a JSON string, reading with
 * safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.IncomingRaidsPolicy

object IncomingRaidsPolicy_ResponseAdapter : Adapter<IncomingRaidsPolicy> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IncomingRaidsPolicy {
    // Assumes a non-null string at the reader's position; the !! throws NullPointerException on
    // null.
    val rawValue = reader.nextString()!!
    return IncomingRaidsPolicy.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IncomingRaidsPolicy,
  ) {
    writer.value(value.rawValue)
  }
}
