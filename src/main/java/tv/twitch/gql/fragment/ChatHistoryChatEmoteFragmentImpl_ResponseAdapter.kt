/*
 * Converts the chat history emote fragment between JSON and its data class, with both fields
 * allowed to be null. fromJson collects id and token in any order and stops at any other
 * selectName result, and toJson writes id then token.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ChatHistoryChatEmoteFragmentImpl_ResponseAdapter {
  object ChatHistoryChatEmoteFragment : Adapter<tv.twitch.gql.fragment.ChatHistoryChatEmoteFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "token"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ChatHistoryChatEmoteFragment {
      var _id: String? = null
      var _token: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No !! check is made because both fields are optional. A JSON null and a name that
          // never appears both leave the value null, so an object with neither name gives
          // ChatHistoryChatEmoteFragment(null, null).
          0 -> _id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _token = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.ChatHistoryChatEmoteFragment(
        _id,
        _token
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ChatHistoryChatEmoteFragment
    ) {
      writer.name("id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("token")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.token)
    }
  }
}
