/*
 * Reads and writes CommunityPointsImageFragment as three string fields; the goal item's Image and
 * DefaultImage adapters call it after rewinding the reader.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CommunityPointsImageFragmentImpl_ResponseAdapter {
  public object CommunityPointsImageFragment : Adapter<tv.twitch.gql.fragment.CommunityPointsImageFragment> {
    /**
     * The list order fixes the branches: 0 is url, 1 is url2x and 2 is url4x.
     */
    private val RESPONSE_NAMES: List<String> = listOf("url", "url2x", "url4x")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsImageFragment {
      var _url: String? = null
      var _url2x: String? = null
      var _url4x: String? = null

      // Reading continues until selectName returns anything outside 0 to 2; a repeated key keeps
      // its last value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _url2x = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _url4x = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only url is required: for example {"url":"a"} yields url "a" with url2x and url4x null,
      // while an object without "url" throws at the !!.
      return tv.twitch.gql.fragment.CommunityPointsImageFragment(
        url = _url!!,
        url2x = _url2x,
        url4x = _url4x
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsImageFragment,
    ) {
      // Writes the three names in list order into an object the caller has already opened.
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
      writer.name("url2x")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url2x)
      writer.name("url4x")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url4x)
    }
  }
}
