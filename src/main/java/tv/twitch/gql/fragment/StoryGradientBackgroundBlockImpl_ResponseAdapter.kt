/*
 * Converts a story gradient background block between JSON and its model: a list of color strings,
 * a Double direction and an asset URL. fromJson gathers the three fields in any order and then
 * enforces the required ones, and toJson writes them in list order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable

object StoryGradientBackgroundBlockImpl_ResponseAdapter {
  /**
   * Adapter for tv.twitch.gql.fragment.StoryGradientBackgroundBlock. Only colors may be missing.
   */
  object StoryGradientBackgroundBlock : Adapter<tv.twitch.gql.fragment.StoryGradientBackgroundBlock> {
    private val RESPONSE_NAMES: List<String> = listOf("colors", "direction", "assetURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryGradientBackgroundBlock {
      var colors: List<String>? = null
      var direction: Double? = null
      var assetURL: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // list().nullable() lets the whole colors field be JSON null, while the Strings inside a
          // present list are still read with the non-null StringAdapter.
          0 -> colors = StringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
          1 -> direction = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> assetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing direction or assetURL throws at its !!, while an absent colors key leaves colors
      // null.
      return tv.twitch.gql.fragment.StoryGradientBackgroundBlock(
        colors = colors,
        direction = direction!!,
        assetURL = assetURL!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: tv.twitch.gql.fragment.StoryGradientBackgroundBlock) {
      writer.name("colors")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.colors)
      writer.name("direction")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.direction)
      writer.name("assetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
    }
  }
}
