/*
 * Maps a story's image background block to and from JSON with a single adapter. That adapter reads
 * and writes only the required assetURL field, and the object braces come from whatever wraps it.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StoryImageBackgroundBlockImpl_ResponseAdapter {
  public object StoryImageBackgroundBlock : Adapter<tv.twitch.gql.fragment.StoryImageBackgroundBlock> {
    private val RESPONSE_NAMES: List<String> = listOf("assetURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryImageBackgroundBlock {
      var _assetURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the loop ends without seeing assetURL, the variable is still null and !! throws here.
      return tv.twitch.gql.fragment.StoryImageBackgroundBlock(
        assetURL = _assetURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryImageBackgroundBlock,
    ) {
      // Only the name and value are written. Begin and end of the object belong to the caller.
      writer.name("assetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
    }
  }
}
