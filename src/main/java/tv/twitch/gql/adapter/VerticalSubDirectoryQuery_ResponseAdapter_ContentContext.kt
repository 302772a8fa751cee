package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.VerticalSubDirectoryQuery

/**
 * Decodes one contentContext element. The Game and Tag parts become separate nullable fields, so a
 * caller checks both rather than a single variant.
 */
object `VerticalSubDirectoryQuery_ResponseAdapter$ContentContext`: Adapter<VerticalSubDirectoryQuery.ContentContext> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VerticalSubDirectoryQuery.ContentContext {
    var onGame: VerticalSubDirectoryQuery.OnGame? = null
    var onTag: VerticalSubDirectoryQuery.OnTag? = null

    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws IllegalStateException when the object has no __typename, because neither type check
    // below can run without it.
    check(__typename != null) {
      "__typename was not found".toString()
    }
    // Each matching inline fragment re-reads the object from the start
    if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onGame = `VerticalSubDirectoryQuery_ResponseAdapter$OnGame`.fromJson(reader, customScalarAdapters)
    }
    if (possibleTypes("Tag").evaluate(customScalarAdapters.adapterContext.variables(), __typename!!, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onTag = `VerticalSubDirectoryQuery_ResponseAdapter$OnTag`.fromJson(reader, customScalarAdapters)
    }

    return VerticalSubDirectoryQuery.ContentContext(__typename!!, onGame, onTag)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VerticalSubDirectoryQuery.ContentContext) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Fragment fields are written flat into the same object after __typename. The caller opens and
    // closes that object.
    if (value.onGame != null) {
      `VerticalSubDirectoryQuery_ResponseAdapter$OnGame`.toJson(writer, customScalarAdapters, value.onGame)
    }
    if (value.onTag != null) {
      `VerticalSubDirectoryQuery_ResponseAdapter$OnTag`.toJson(writer, customScalarAdapters, value.onTag)
    }
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )
}
