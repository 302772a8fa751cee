package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.fragment.`VerticalShelfGroupFragmentImpl_ResponseAdapter$VerticalShelfGroupFragment`

/**
 * Reads __typename, then re-reads the same object through the shelf group fragment adapter.
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$ShelfGroup`: Adapter<VerticalSubDirectoryQuery.ShelfGroup> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.ShelfGroup {

    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The loop may stop partway through the object. Rewinding lets the fragment see all fields.
    // Callers wrap this adapter with buffering so the rewind is possible.
    reader.rewind()
    val verticalShelfGroupFragment = `VerticalShelfGroupFragmentImpl_ResponseAdapter$VerticalShelfGroupFragment`.fromJson(reader, customScalarAdapters)

    // A missing __typename throws NullPointerException.
    return VerticalSubDirectoryQuery.ShelfGroup(
      __typename!!,
      verticalShelfGroupFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.ShelfGroup) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Fragment fields follow __typename inside the caller's object.
    `VerticalShelfGroupFragmentImpl_ResponseAdapter$VerticalShelfGroupFragment`.toJson(writer, customScalarAdapters, value.verticalShelfGroupFragment)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )
}
