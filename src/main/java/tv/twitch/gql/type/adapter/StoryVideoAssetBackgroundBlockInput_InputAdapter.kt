/*
 * Writes a StoryVideoAssetBackgroundBlockInput into GraphQL variables as one required assetID
 * string, and can only write it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.StoryVideoAssetBackgroundBlockInput

object StoryVideoAssetBackgroundBlockInput_InputAdapter : Adapter<StoryVideoAssetBackgroundBlockInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StoryVideoAssetBackgroundBlockInput {
    // Input objects travel only from client to server, so any attempt to read one from JSON always
    // fails with this exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StoryVideoAssetBackgroundBlockInput,
  ) {
    // Only the name/value pair is written here, so the caller must already have opened the
    // enclosing JSON object on the writer.
    writer.name("assetID")
    StringAdapter.toJson(writer, customScalarAdapters, value.assetID)
  }
}
