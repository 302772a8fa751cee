package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityPointsSettingsQuery

/**
 * Root adapter for the query result, which holds a single optional user.
 */
object CommunityPointsSettingsQuery_ResponseAdapter_Data : Adapter<CommunityPointsSettingsQuery.Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityPointsSettingsQuery.Data {
    var _user: CommunityPointsSettingsQuery.User? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A null or missing user still produces Data, with user set to null.
        0 -> _user = Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_User, false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return CommunityPointsSettingsQuery.Data(
      user = _user
    )
  }

  /**
   * The user key is always written, as JSON null when there is no user.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CommunityPointsSettingsQuery.Data) {
    writer.name("user")
    Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter_User, false)).toJson(writer, customScalarAdapters, value.user)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "user"
  )
}
