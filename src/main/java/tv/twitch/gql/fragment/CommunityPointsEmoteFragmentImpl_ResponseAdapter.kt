/*
 * Reads and writes CommunityPointsEmoteFragment as a flat JSON object with "id" and "token" and no
 * nested adapters.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object CommunityPointsEmoteFragmentImpl_ResponseAdapter {
  public object CommunityPointsEmoteFragment : Adapter<tv.twitch.gql.fragment.CommunityPointsEmoteFragment> {
    /**
     * selectName returns 0 for "id" and 1 for "token", which matches the branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "token")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CommunityPointsEmoteFragment {
      var _id: String? = null
      var _token: String? = null

      // The two keys may come in either order, and any other selectName result stops the reading.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing "id" throws at the !!, while a missing or null "token" just leaves token null.
      return tv.twitch.gql.fragment.CommunityPointsEmoteFragment(
        id = _id!!,
        token = _token
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CommunityPointsEmoteFragment,
    ) {
      // The token goes through NullableStringAdapter, so a null token is written as a JSON null.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }
}
