package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GrandDadsQuery

/**
 * Response adapter for [GrandDadsQuery.AdContext].
 */
object `GrandDadsQuery_ResponseAdapter$AdContext` : Adapter<GrandDadsQuery.AdContext> {
  /**
   * Positions in this list are the indices matched by the when branches in fromJson, so reordering
   * it without the branches mixes up the fields.
   */
  private val RESPONSE_NAMES = listOf("declineState", "radToken")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrandDadsQuery.AdContext {
    var _declineState:GrandDadsQuery.DeclineState? = null
    var _radToken:String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _declineState = Adapters._obj(`GrandDadsQuery_ResponseAdapter$DeclineState`).fromJson(reader,
            customScalarAdapters)
        1 -> _radToken = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Both fields are required: if either was never read, !! throws a NullPointerException instead
    // of building a partial AdContext.
    return GrandDadsQuery.AdContext(
      declineState = _declineState!!,
      radToken = _radToken!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GrandDadsQuery.AdContext
  ) {
    // Only names and values are written here; the enclosing object comes from the _obj wrapper, as
    // the Data adapter uses it.
    writer.name("declineState")
    Adapters._obj(`GrandDadsQuery_ResponseAdapter$DeclineState`).toJson(writer, customScalarAdapters, value.declineState)
    writer.name("radToken")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.radToken)
  }
}
