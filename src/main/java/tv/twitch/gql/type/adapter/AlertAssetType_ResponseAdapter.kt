/*
 * Converts AlertAssetType between its enum form and a JSON string. Neither method keeps state, so
 * the single object instance is shared by every caller.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.AlertAssetType

object AlertAssetType_ResponseAdapter : Adapter<AlertAssetType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertAssetType {
    // A null token fails at the !! with a NullPointerException.
    val rawValue = reader.nextString()!!
    return AlertAssetType.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertAssetType) {
    writer.value(value.rawValue)
  }
}
