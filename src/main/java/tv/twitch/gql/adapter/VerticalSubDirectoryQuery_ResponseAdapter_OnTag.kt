package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VerticalSubDirectoryQuery
import tv.twitch.gql.fragment.`TagModelFragmentImpl_ResponseAdapter$TagModelFragment`

/**
 * Reads __typename, then passes the whole object again to the tag fragment adapter.
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$OnTag`: Adapter<VerticalSubDirectoryQuery.OnTag> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.OnTag {

    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment must read from the start of the object, not from where the loop stopped. This
    // needs a rewindable reader.
    reader.rewind()
    val tagModelFragment = `TagModelFragmentImpl_ResponseAdapter$TagModelFragment`.fromJson(reader, customScalarAdapters)

    // A missing __typename throws NullPointerException here.
    return VerticalSubDirectoryQuery.OnTag(
      __typename!!,
      tagModelFragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.OnTag) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // No object is opened here; the caller owns the object boundaries.
    `TagModelFragmentImpl_ResponseAdapter$TagModelFragment`.toJson(writer, customScalarAdapters, value.tagModelFragment)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )
}
