package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.RaidSettingsMutation
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.adapter.IncomingRaidsPolicy_ResponseAdapter

// Response adapter for 'RaidSettingsMutation.RaidSettings'.
object `RaidSettingsMutation_ResponseAdapter$RaidSettings` : Adapter<RaidSettingsMutation.RaidSettings> {
  private val RESPONSE_NAMES: List<String> = listOf("incomingRaidsPolicy")

  /**
   * Reads only names and values. The obj() wrapper in the parent adapter consumes the surrounding
   * braces.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.RaidSettings {
    var _incomingRaidsPolicy: IncomingRaidsPolicy? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _incomingRaidsPolicy = IncomingRaidsPolicy_ResponseAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // This field is required. If the key never appeared, !! throws NullPointerException and the
    // whole response fails to parse.
    return RaidSettingsMutation.RaidSettings(incomingRaidsPolicy = _incomingRaidsPolicy!!)
  }

  /**
   * Writes only a name and value, so the caller must already have begun the enclosing object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.RaidSettings) {
    writer.name("incomingRaidsPolicy")
    IncomingRaidsPolicy_ResponseAdapter.toJson(writer, customScalarAdapters, value.incomingRaidsPolicy)
  }
}
