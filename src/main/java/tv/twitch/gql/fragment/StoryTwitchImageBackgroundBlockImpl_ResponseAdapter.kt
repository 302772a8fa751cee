/*
 * Reads and writes the JSON form of StoryTwitchImageBackgroundBlock, a record of two strings under
 * the keys assetkey and assetURL. fromJson collects both strings from one JSON object and requires
 * both, and toJson writes the same two keys in the same order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StoryTwitchImageBackgroundBlockImpl_ResponseAdapter {
  /**
   * An [Adapter] that can serialize instances of the StoryTwitchImageBackgroundBlock model.
   */
  public object StoryTwitchImageBackgroundBlock :
      Adapter<tv.twitch.gql.fragment.StoryTwitchImageBackgroundBlock> {
    /**
     * Order matters here: selectName returns an index into this list, so index 0 fills assetkey
     * and index 1 fills assetURL.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "assetkey",
      "assetURL"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryTwitchImageBackgroundBlock {
      var assetkey_: String? = null
      var assetURL_: String? = null
      // Keys may arrive in either order, and any selectName result other than 0 or 1 ends the
      // loop.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> assetkey_ = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> assetURL_ = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // If a key never appeared, its variable is still null and the !! throws
      // NullPointerException, so no partial model is built.
      return tv.twitch.gql.fragment.StoryTwitchImageBackgroundBlock(
        assetkey = assetkey_!!,
        assetURL = assetURL_!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryTwitchImageBackgroundBlock,
    ) {
      writer.name("assetkey")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetkey)
      writer.name("assetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
    }
  }
}
