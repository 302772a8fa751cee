/*
 * Reads and writes the StoryMentionToken fragment as JSON. fromJson collects id and userName by
 * their index in RESPONSE_NAMES until selectName returns any other value, then builds the data
 * class. toJson writes both fields back in that same order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StoryMentionTokenImpl_ResponseAdapter {
  object StoryMentionToken : Adapter<tv.twitch.gql.fragment.StoryMentionToken> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "userName"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryMentionToken {
      var id: String? = null
      var userName: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> userName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both !! checks run here, so a missing id or userName fails with NullPointerException.
      return tv.twitch.gql.fragment.StoryMentionToken(
            id = id!!,
            userName = userName!!
          )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StoryMentionToken
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("userName")
      StringAdapter.toJson(writer, customScalarAdapters, value.userName)
    }
  }
}
