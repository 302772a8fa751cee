/*
 * Reads and writes the Ingress enum as a bare JSON string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.Ingress

object Ingress_ResponseAdapter : Adapter<Ingress> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Ingress {
    // !! makes a null input throw NullPointerException; safeValueOf resolves the string itself,
    // and toJson writes rawValue back.
    val rawValue = reader.nextString()!!
    return Ingress.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Ingress,
  ) {
    writer.value(value.rawValue)
  }
}
