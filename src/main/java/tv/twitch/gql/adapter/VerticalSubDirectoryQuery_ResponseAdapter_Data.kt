package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAdapter
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.VerticalSubDirectoryQuery

/**
 * Top-level result. Only verticalSubDirectory is read, and a null or absent value gives
 * Data(null).
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$Data`: Adapter<VerticalSubDirectoryQuery.Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.Data {
    var verticalSubDirectory: VerticalSubDirectoryQuery.VerticalSubDirectory? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffering is off because the VerticalSubDirectory adapter never rewinds. Its own child
        // objects do rewind, and they request buffering themselves.
        0 -> verticalSubDirectory = NullableAdapter(ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$VerticalSubDirectory`, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return VerticalSubDirectoryQuery.Data(verticalSubDirectory)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.Data) {
    writer.name("verticalSubDirectory")
    NullableAdapter(ObjectAdapter(`VerticalSubDirectoryQuery_ResponseAdapter$VerticalSubDirectory`, false)).toJson(writer, customScalarAdapters, value.verticalSubDirectory)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "verticalSubDirectory"
  )
}
