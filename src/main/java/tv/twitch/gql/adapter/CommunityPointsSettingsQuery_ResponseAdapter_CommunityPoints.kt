package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityPointsSettingsQuery

object CommunityPointsSettingsQuery_ResponseAdapter_CommunityPoints : Adapter<CommunityPointsSettingsQuery.CommunityPoints> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.CommunityPoints {
    var _balance: Int? = null
    var _availableClaim: CommunityPointsSettingsQuery.AvailableClaim? = null
    var _activeMultipliers: List<CommunityPointsSettingsQuery.ActiveMultiplier>? = null
    var _limitedEarnings: CommunityPointsSettingsQuery.LimitedEarnings? = null
    var _canRedeemRewardsForFree: Boolean? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _balance = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> _availableClaim = Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_AvailableClaim, false)).fromJson(reader, customScalarAdapters)
        // activeMultipliers may be null as a whole, but when present none of its elements may be
        // null.
        2 -> _activeMultipliers = Adapters._nullable(Adapters._list(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_ActiveMultiplier, false))).fromJson(reader, customScalarAdapters)
        3 -> _limitedEarnings = Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_LimitedEarnings, false)).fromJson(reader, customScalarAdapters)
        4 -> _canRedeemRewardsForFree = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only balance and canRedeemRewardsForFree are required, and a missing one throws a
    // NullPointerException. The three optional fields stay null when absent.
    return CommunityPointsSettingsQuery.CommunityPoints(
      balance = _balance!!,
      availableClaim = _availableClaim,
      activeMultipliers = _activeMultipliers,
      limitedEarnings = _limitedEarnings,
      canRedeemRewardsForFree = _canRedeemRewardsForFree!!
    )
  }

  /**
   * Keys are written in RESPONSE_NAMES order. Nullable fields are written as JSON null rather than
   * left out, so a round trip keeps all five keys.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.CommunityPoints) {
    writer.name("balance")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.balance)

    writer.name("availableClaim")
    Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_AvailableClaim, false)).toJson(writer, customScalarAdapters, value.availableClaim)

    writer.name("activeMultipliers")
    Adapters._nullable(Adapters._list(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_ActiveMultiplier, false))).toJson(writer, customScalarAdapters, value.activeMultipliers)

    writer.name("limitedEarnings")
    Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_LimitedEarnings, false)).toJson(writer, customScalarAdapters, value.limitedEarnings)

    writer.name("canRedeemRewardsForFree")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.canRedeemRewardsForFree)
  }

  /**
   * Indexes 0 to 4 map to the when branches above, so reordering here without changing them would
   * mix up fields.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "balance",
    "availableClaim",
    "activeMultipliers",
    "limitedEarnings",
    "canRedeemRewardsForFree"
  )
}
