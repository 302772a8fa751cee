package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityPointsSettingsQuery

object CommunityPointsSettingsQuery_ResponseAdapter_Channel : Adapter<CommunityPointsSettingsQuery.Channel> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Channel {
    var _communityPointsSettings: CommunityPointsSettingsQuery.CommunityPointsSettings? = null
    var _self: CommunityPointsSettingsQuery.Self? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Both fields use _nullable, so a JSON null or an absent field leaves the value null and
        // the channel still parses.
        0 -> _communityPointsSettings = Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_CommunityPointsSettings, false)).fromJson(reader, customScalarAdapters)
        1 -> _self = Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Self, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CommunityPointsSettingsQuery.Channel(
      communityPointsSettings = _communityPointsSettings,
      self = _self
    )
  }

  /**
   * Every field is written in RESPONSE_NAMES order, with nulls written as JSON null, so the output
   * always has both keys.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.Channel) {
    writer.name("communityPointsSettings")
    Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_CommunityPointsSettings, false)).toJson(writer, customScalarAdapters, value.communityPointsSettings)

    writer.name("self")
    Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_Self, false)).toJson(writer, customScalarAdapters, value.self)
  }

  /**
   * The position in this list is what selectName returns, so keep it in step with the when
   * branches.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "communityPointsSettings",
    "self"
  )
}
