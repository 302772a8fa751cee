package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GrandDadsQuery

/**
 * Response adapter for [GrandDadsQuery.Data].
 */
object `GrandDadsQuery_ResponseAdapter$Data` : Adapter<GrandDadsQuery.Data> {
  private val RESPONSE_NAMES = listOf("adContext")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrandDadsQuery.Data {
    var _adContext:GrandDadsQuery.AdContext? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A null or absent adContext leaves the value null, so the return below applies no !!
        // here.
        0 -> _adContext = Adapters._nullable(Adapters._obj(`GrandDadsQuery_ResponseAdapter$AdContext`)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return GrandDadsQuery.Data(
      adContext = _adContext
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GrandDadsQuery.Data
  ) {
    writer.name("adContext")
    // A null adContext is written as an explicit JSON null rather than being left out.
    Adapters._nullable(Adapters._obj(`GrandDadsQuery_ResponseAdapter$AdContext`)).toJson(writer, customScalarAdapters, value.adContext)
  }
}
