/*
 * Apollo adapter that turns a JSON string into a ConsentSpecialFeature with safeValueOf and writes
 * the enum out as rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ConsentSpecialFeature

object ConsentSpecialFeature_ResponseAdapter : Adapter<ConsentSpecialFeature> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConsentSpecialFeature {
    // A null from nextString is rejected here by the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return ConsentSpecialFeature.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ConsentSpecialFeature,
  ) {
    writer.value(value.rawValue)
  }
}
