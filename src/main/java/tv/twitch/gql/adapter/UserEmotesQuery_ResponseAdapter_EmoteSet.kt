package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UserEmotesQuery
import tv.twitch.gql.fragment.`EmoteSetFragmentImpl_ResponseAdapter$EmoteSetFragment`

/**
 * An emote set reads only __typename itself. Every other field comes from the emote set fragment,
 * read from the same object.
 */
public object `UserEmotesQuery_ResponseAdapter$EmoteSet` : Adapter<UserEmotesQuery.EmoteSet> {
  private val RESPONSE_NAMES: List<String> = listOf("__typename")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UserEmotesQuery.EmoteSet {
    var __typename: String? = null
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment reads its fields from the same object, so start over from its beginning
    reader.rewind()
    val emoteSetFragment = `EmoteSetFragmentImpl_ResponseAdapter$EmoteSetFragment`.fromJson(reader,
        customScalarAdapters)
    // Throws if the object had no __typename.
    return UserEmotesQuery.EmoteSet(
        __typename = __typename!!,
        emoteSetFragment = emoteSetFragment)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UserEmotesQuery.EmoteSet
  ) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // The fragment's fields go into the same object with no key of their own, so they follow
    // __typename directly.
    `EmoteSetFragmentImpl_ResponseAdapter$EmoteSetFragment`.toJson(writer, customScalarAdapters, value.emoteSetFragment)
  }
}
