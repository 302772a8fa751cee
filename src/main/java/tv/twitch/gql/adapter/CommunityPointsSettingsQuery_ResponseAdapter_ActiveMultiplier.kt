package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityPointsSettingsQuery
import tv.twitch.gql.type.CommunityPointsMultiplierReason
import tv.twitch.gql.type.adapter.CommunityPointsMultiplierReason_ResponseAdapter

/**
 * Reads and writes one active multiplier. The enclosing object adapter opens and closes the JSON
 * object, so both methods run inside it.
 */
object CommunityPointsSettingsQuery_ResponseAdapter_ActiveMultiplier : Adapter<CommunityPointsSettingsQuery.ActiveMultiplier> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.ActiveMultiplier {
    var _factor: Double? = null
    var _reasonCode: CommunityPointsMultiplierReason? = null

    while (true) {
      // Each index is a position in RESPONSE_NAMES, and any other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _factor = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> _reasonCode = CommunityPointsMultiplierReason_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Both fields are required, so a missing factor or reasonCode throws a NullPointerException
    // here.
    return CommunityPointsSettingsQuery.ActiveMultiplier(
      factor = _factor!!,
      reasonCode = _reasonCode!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.ActiveMultiplier) {
    writer.name("factor")
    Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.factor)

    writer.name("reasonCode")
    CommunityPointsMultiplierReason_ResponseAdapter.toJson(writer, customScalarAdapters, value.reasonCode)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "factor",
    "reasonCode"
  )
}
