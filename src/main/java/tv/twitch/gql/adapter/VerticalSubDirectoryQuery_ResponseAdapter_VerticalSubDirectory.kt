package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VerticalSubDirectoryQuery

/**
 * Decodes the directory. id, trackingID, subtitle and title are required, while shelfGroups and
 * contentContext may be null or absent.
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$VerticalSubDirectory`: Adapter<VerticalSubDirectoryQuery.VerticalSubDirectory> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.VerticalSubDirectory {
    var id: String? = null
    var trackingID: String? = null
    var subtitle: VerticalSubDirectoryQuery.Subtitle? = null
    var title: VerticalSubDirectoryQuery.Title? = null
    var shelfGroups: List<VerticalSubDirectoryQuery.ShelfGroup>? = null
    var contentContext: List<VerticalSubDirectoryQuery.ContentContext>? = null

    while (true) {
      // Branch indices follow the RESPONSE_NAMES order, so reordering that list means renumbering
      // these branches. The loop ends once selectName reports no further listed name.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
        // Buffered because the Subtitle adapter rewinds the reader to read its fragment. The same
        // holds for each object adapter below.
        2 -> subtitle = ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$Subtitle`, true).fromJson(reader, customScalarAdapters)
        3 -> title = ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$Title`, true).fromJson(reader, customScalarAdapters)
        // The list as a whole may be null, but its elements may not.
        4 -> shelfGroups = NullableAdapter(ListAdapter(ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$ShelfGroup`, true))).fromJson(reader, customScalarAdapters)
        5 -> contentContext = NullableAdapter(ListAdapter(ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$ContentContext`, true))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing required field throws NullPointerException, e.g. input lacking subtitle fails.
    // With all four present and no lists, shelfGroups and contentContext are null.
    return VerticalSubDirectoryQuery.VerticalSubDirectory(
      id!!,
      trackingID!!,
      subtitle!!,
      title!!,
      shelfGroups,
      contentContext
    )
  }

  /**
   * All six names are always written, and null lists come out as JSON null rather than being
   * omitted.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.VerticalSubDirectory) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("trackingID")
    StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)

    writer.name("subtitle")
    ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$Subtitle`, true).toJson(writer, customScalarAdapters, value.subtitle)

    writer.name("title")
    ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$Title`, true).toJson(writer, customScalarAdapters, value.title)

    writer.name("shelfGroups")
    NullableAdapter(ListAdapter(ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$ShelfGroup`, true))).toJson(writer, customScalarAdapters, value.shelfGroups)

    writer.name("contentContext")
    NullableAdapter(ListAdapter(ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$ContentContext`, true))).toJson(writer, customScalarAdapters, value.contentContext)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "trackingID",
    "subtitle",
    "title",
    "shelfGroups",
    "contentContext"
  )
}
