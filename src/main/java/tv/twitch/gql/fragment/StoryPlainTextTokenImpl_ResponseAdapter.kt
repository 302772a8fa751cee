/*
 * Maps a story's plain-text token to and from JSON with a single adapter. That adapter reads and
 * writes only the required plainText field, and the object braces come from the caller.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StoryPlainTextTokenImpl_ResponseAdapter {
  public object StoryPlainTextToken : Adapter<tv.twitch.gql.fragment.StoryPlainTextToken> {
    private val RESPONSE_NAMES: List<String> = listOf("plainText")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryPlainTextToken {
      var _plainText: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Any other name index ends the loop, so plainText is the only value taken from the
          // object.
          0 -> _plainText = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // plainText is required: if it was never read, !! throws instead of building a token.
      return tv.twitch.gql.fragment.StoryPlainTextToken(
        plainText = _plainText!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryPlainTextToken,
    ) {
      writer.name("plainText")
      StringAdapter.toJson(writer, customScalarAdapters, value.plainText)
    }
  }
}
