/*
 * Reads and writes the JSON object of a video rendition. fromJson collects url, width and height
 * by name in any order, then builds the model; toJson writes the same three names in a fixed
 * order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object VideoAssetRenditionFragmentImpl_ResponseAdapter {
  public object VideoAssetRenditionFragment : Adapter<tv.twitch.gql.fragment.VideoAssetRenditionFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("url", "width", "height")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VideoAssetRenditionFragment {
      var _url: String? = null
      var _width: Int? = null
      var _height: Int? = null

      // Any selectName result outside 0..2 ends the loop; width and height use the nullable int
      // adapter, so {"url":"a","width":null} yields both width and height null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _width = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _height = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // url is required: if it never appeared, !! throws instead of building the model.
      return tv.twitch.gql.fragment.VideoAssetRenditionFragment(
        url = _url!!,
        width = _width,
        height = _height
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VideoAssetRenditionFragment,
    ) {
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      // Null sizes are still written as named null values rather than left out.
      writer.name("width")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.width)
      writer.name("height")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.height)
    }
  }
}
