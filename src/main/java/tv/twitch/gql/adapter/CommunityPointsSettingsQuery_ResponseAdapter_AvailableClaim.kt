package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityPointsSettingsQuery

object CommunityPointsSettingsQuery_ResponseAdapter_AvailableClaim : Adapter<CommunityPointsSettingsQuery.AvailableClaim> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.AvailableClaim {
    var _id: String? = null
    var _pointsEarnedTotal: Int? = null
    var _pointsEarnedBaseline: Int? = null
    var _multipliers: List<CommunityPointsSettingsQuery.Multiplier1>? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _pointsEarnedTotal = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> _pointsEarnedBaseline = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        // Neither the list nor its elements may be null, because the list is not wrapped in
        // _nullable.
        3 -> _multipliers = Adapters._list(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Multiplier1, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // All four fields are required. A field absent from the response throws a NullPointerException
    // here instead of yielding a partial claim.
    return CommunityPointsSettingsQuery.AvailableClaim(
      id = _id!!,
      pointsEarnedTotal = _pointsEarnedTotal!!,
      pointsEarnedBaseline = _pointsEarnedBaseline!!,
      multipliers = _multipliers!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.AvailableClaim) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("pointsEarnedTotal")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pointsEarnedTotal)

    writer.name("pointsEarnedBaseline")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.pointsEarnedBaseline)

    writer.name("multipliers")
    Adapters._list(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Multiplier1, false)).toJson(writer, customScalarAdapters, value.multipliers)
  }

  /**
   * Order must match the when branches. For example, index 2 is pointsEarnedBaseline, so inserting
   * a name earlier without shifting the branches would store values in the wrong fields.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "pointsEarnedTotal",
    "pointsEarnedBaseline",
    "multipliers"
  )
}
