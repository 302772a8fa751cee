package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.fragment.`ShelfTitleFragmentImpl_ResponseAdapter$ShelfTitleFragment`

/**
 * Reads __typename, then re-reads the object through the shelf title fragment adapter, which Title
 * also uses.
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$Subtitle`: Adapter<VerticalSubDirectoryQuery.Subtitle> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.Subtitle {

    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Rewinding lets the fragment read all fields from the start. It relies on the buffered reader
    // set up by the caller.
    reader.rewind()
    val shelfTitleFragment = `ShelfTitleFragmentImpl_ResponseAdapter$ShelfTitleFragment`.fromJson(reader, customScalarAdapters)

    // An object without __typename throws NullPointerException here.
    return VerticalSubDirectoryQuery.Subtitle(
      __typename!!,
      shelfTitleFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.Subtitle) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No object is opened or closed here; the caller owns the object.
    `ShelfTitleFragmentImpl_ResponseAdapter$ShelfTitleFragment`.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )
}
