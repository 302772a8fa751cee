/*
 * Converts ClipAssetType between its JSON string and enum forms. fromJson reads through
 * safeValueOf, and toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ClipAssetType

object ClipAssetType_ResponseAdapter : Adapter<ClipAssetType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipAssetType {
    // If nextString yields null, this line stops with a NullPointerException from the !!.
    val rawValue = reader.nextString()!!
    return ClipAssetType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ClipAssetType,
  ) {
    writer.value(value.rawValue)
  }
}
