/*
 * Converts SharePlatform between the enum and its JSON string, reading through safeValueOf and
 * writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.SharePlatform

object SharePlatform_ResponseAdapter : Adapter<SharePlatform> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SharePlatform {
    // The !! turns a null from nextString into a NullPointerException before safeValueOf is
    // called.
    val rawValue = reader.nextString()!!
    return SharePlatform.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SharePlatform,
  ) {
    writer.value(value.rawValue)
  }
}
