/*
 * Maps the one-field mention object {"login": ...} to ChatHistoryMentionFragment and back, using
 * the same select-then-build loop as the other fragment adapters.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object ChatHistoryMentionFragmentImpl_ResponseAdapter {
  public object ChatHistoryMentionFragment : Adapter<tv.twitch.gql.fragment.ChatHistoryMentionFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatHistoryMentionFragment {
      var _login: String? = null

      // The loop stops at the first selectName result other than 0, and a key other than login
      // never sets anything.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A payload without login fails here with NullPointerException instead of yielding an empty
      // mention.
      return tv.twitch.gql.fragment.ChatHistoryMentionFragment(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatHistoryMentionFragment,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
