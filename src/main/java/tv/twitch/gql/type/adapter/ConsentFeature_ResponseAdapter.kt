/*
 * Maps ConsentFeature between its JSON string form and the enum, reading through safeValueOf and
 * writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ConsentFeature

object ConsentFeature_ResponseAdapter : Adapter<ConsentFeature> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsentFeature {
    // If nextString gives null, the !! throws a NullPointerException.
    val rawValue = reader.nextString()!!
    return ConsentFeature.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConsentFeature,
  ) {
    writer.value(value.rawValue)
  }
}
