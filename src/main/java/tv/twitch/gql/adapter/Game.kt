package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamSummaryStreamStatsQuery

/**
 * A game reference in which both fields are required.
 */
object Game : Adapter<StreamSummaryStreamStatsQuery.Game> {
  private val RESPONSE_NAMES = listOf("id", "displayName")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Game {
    var id: String? = null
    var displayName: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        // displayName uses the non-null StringAdapter, so a JSON null here fails while reading,
        // before the !! check below.
        1 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If either key is missing from the object, this throws NullPointerException.
    return StreamSummaryStreamStatsQuery.Game(id!!, displayName!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Game) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("displayName")
    StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
  }
}
