package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.fragment.`GameModelFragmentImpl_ResponseAdapter$GameModelFragment`

/**
 * Reads __typename first, then hands the same object to the game fragment adapter.
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$OnGame`: Adapter<VerticalSubDirectoryQuery.OnGame> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.OnGame {

    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Return to the object's start so the fragment sees every field, __typename included. This
    // needs a reader that supports rewind.
    reader.rewind()
    val gameModelFragment = `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.fromJson(reader, customScalarAdapters)

    // An object without __typename fails here with a NullPointerException.
    return VerticalSubDirectoryQuery.OnGame(
      __typename!!,
      gameModelFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.OnGame) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Fragment fields go into the caller's object, following __typename.
    `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.toJson(writer, customScalarAdapters, value.gameModelFragment)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )
}
