/*
 * Reads and writes StoryEmoteToken as the JSON object fields "id" and "emoteCode" through Apollo's
 * adapter interface. Neither method opens or closes the object, so the caller must place the
 * reader inside the object before fromJson and wrap the toJson output in an object. toJson always
 * writes both fields, in the same order as RESPONSE_NAMES.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StoryEmoteTokenImpl_ResponseAdapter {
  // The data class is referenced by its full name because this object shares its simple name.
  object StoryEmoteToken : Adapter<tv.twitch.gql.fragment.StoryEmoteToken> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "emoteCode"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryEmoteToken {
      var id: String? = null
      var emoteCode: String? = null
      while (true) {
        // selectName gives the index into RESPONSE_NAMES; 0 and 1 fill the matching field and any
        // other result ends the loop, so the two fields may arrive in either order.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> emoteCode = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws if either field never appeared before the loop ended, so a response missing
      // id or emoteCode fails here instead of producing a partial token.
      return tv.twitch.gql.fragment.StoryEmoteToken(
        id = id!!,
        emoteCode = emoteCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StoryEmoteToken
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("emoteCode")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.emoteCode)
    }
  }
}
