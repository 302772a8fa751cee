package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RaidSettingsQuery
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.adapter.IncomingRaidsPolicy_ResponseAdapter

// Response adapter for 'RaidSettingsQuery.RaidSettings'.
object `RaidSettingsQuery_ResponseAdapter$RaidSettings` : Adapter<RaidSettingsQuery.RaidSettings> {
  private val RESPONSE_NAMES: List<String> = listOf("incomingRaidsPolicy")

  /**
   * The caller's obj() wrapper supplies the object braces, so this loop sees only names and
   * values.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsQuery.RaidSettings {
    var _incomingRaidsPolicy: IncomingRaidsPolicy? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The enum adapter is called directly, without a nullable() wrapper.
        0 -> _incomingRaidsPolicy = IncomingRaidsPolicy_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Required field: a response lacking incomingRaidsPolicy makes !! throw NullPointerException.
    return RaidSettingsQuery.RaidSettings(incomingRaidsPolicy = _incomingRaidsPolicy!!)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsQuery.RaidSettings) {
    // Written without a null check, since the property type is non-null.
    writer.name("incomingRaidsPolicy")
    IncomingRaidsPolicy_ResponseAdapter.toJson(writer, customScalarAdapters, value.incomingRaidsPolicy)
  }
}
