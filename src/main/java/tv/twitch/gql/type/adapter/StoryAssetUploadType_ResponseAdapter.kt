/*
 * Reads StoryAssetUploadType from a JSON string via safeValueOf and writes it out as its rawValue
 * string.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryAssetUploadType

object StoryAssetUploadType_ResponseAdapter : Adapter<StoryAssetUploadType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryAssetUploadType {
    // A null string from the reader fails here with NullPointerException from the !!.
    val rawValue = reader.nextString()!!
    return StoryAssetUploadType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryAssetUploadType,
  ) {
    // Writes the value only, so the key must come from the caller.
    writer.value(value.rawValue)
  }
}
