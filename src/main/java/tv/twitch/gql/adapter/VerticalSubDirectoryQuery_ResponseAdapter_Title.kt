package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.fragment.`ShelfTitleFragmentImpl_ResponseAdapter$ShelfTitleFragment`

/**
 * Same shape as Subtitle: __typename first, then the shelf title fragment over the same object.
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$Title`: Adapter<VerticalSubDirectoryQuery.Title> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.Title {

    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment needs the full object, so the reader goes back to its start. This requires
    // buffering by the caller.
    reader.rewind()
    val shelfTitleFragment = `ShelfTitleFragmentImpl_ResponseAdapter$ShelfTitleFragment`.fromJson(reader, customScalarAdapters)

    // An absent __typename throws NullPointerException.
    return VerticalSubDirectoryQuery.Title(
      __typename!!,
      shelfTitleFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.Title) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Fragment fields are appended to the caller's object.
    `ShelfTitleFragmentImpl_ResponseAdapter$ShelfTitleFragment`.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )
}
