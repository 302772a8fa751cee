/*
 * Maps EmoteAssetType to and from its JSON string, resolving reads with safeValueOf and writing
 * rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.EmoteAssetType

object EmoteAssetType_ResponseAdapter : Adapter<EmoteAssetType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EmoteAssetType {
    // The !! throws NullPointerException on a null read.
    val rawValue = reader.nextString()!!
    return EmoteAssetType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: EmoteAssetType,
  ) {
    // Emits the string with no key, so the caller must position the writer first.
    writer.value(value.rawValue)
  }
}
