/*
 * Converts the JSON response of RaidSettingsMutation into its Kotlin data classes and back.
 * Reading starts at Data, which hands updateRaidSettings to UpdateRaidSettings. That adapter hands
 * user to User, which hands raidSettings to RaidSettings, and RaidSettings reads the
 * incomingRaidsPolicy enum through IncomingRaidsPolicy_ResponseAdapter. Each nested adapter is
 * wrapped in obj() to enter and leave its JSON object, and in nullable() so that a JSON null
 * becomes a Kotlin null. Of all the fields in this chain, only incomingRaidsPolicy must be
 * present. The adapters keep no state between calls, and toJson walks the same chain, writing each
 * name before its value.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsMutation
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.adapter.IncomingRaidsPolicy_ResponseAdapter

object RaidSettingsMutation_ResponseAdapter {
  // Response adapter for 'RaidSettingsMutation.Data'.
  object Data : Adapter<RaidSettingsMutation.Data> {
    /**
     * The position of a name in this list is the number fromJson's when matches on, so index 0
     * means updateRaidSettings.
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateRaidSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.Data {
      var _updateRaidSettings: RaidSettingsMutation.UpdateRaidSettings? = null
      // The loop runs until selectName gives a result other than 0. A field absent from the JSON
      // therefore leaves _updateRaidSettings null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateRaidSettings = RaidSettingsMutation_ResponseAdapter.UpdateRaidSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing or null updateRaidSettings yields Data(updateRaidSettings = null) rather than an
      // error.
      return RaidSettingsMutation.Data(updateRaidSettings = _updateRaidSettings)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.Data) {
      writer.name("updateRaidSettings")
      // nullable() writes a JSON null when value.updateRaidSettings is null. Otherwise obj() opens
      // and closes the nested object around UpdateRaidSettings.toJson.
      RaidSettingsMutation_ResponseAdapter.UpdateRaidSettings.obj().nullable().toJson(writer, customScalarAdapters, value.updateRaidSettings)
    }
  }

  // Response adapter for 'RaidSettingsMutation.RaidSettings'.
  object RaidSettings : Adapter<RaidSettingsMutation.RaidSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("incomingRaidsPolicy")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.RaidSettings {
      var _incomingRaidsPolicy: IncomingRaidsPolicy? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _incomingRaidsPolicy = IncomingRaidsPolicy_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // incomingRaidsPolicy is required: if the key never appears, _incomingRaidsPolicy stays null
      // and the !! throws a NullPointerException, which ends the whole parse.
      return RaidSettingsMutation.RaidSettings(incomingRaidsPolicy = _incomingRaidsPolicy!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.RaidSettings) {
      writer.name("incomingRaidsPolicy")
      IncomingRaidsPolicy_ResponseAdapter.toJson(writer, customScalarAdapters, value.incomingRaidsPolicy)
    }
  }

  // Response adapter for 'RaidSettingsMutation.UpdateRaidSettings'.
  object UpdateRaidSettings : Adapter<RaidSettingsMutation.UpdateRaidSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.UpdateRaidSettings {
      var _user: RaidSettingsMutation.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This follows the same pattern as Data: the user object may be absent or null, and then
          // UpdateRaidSettings carries user = null.
          0 -> _user = RaidSettingsMutation_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RaidSettingsMutation.UpdateRaidSettings(user = _user)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.UpdateRaidSettings) {
      writer.name("user")
      RaidSettingsMutation_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  // Response adapter for 'RaidSettingsMutation.User'.
  object User : Adapter<RaidSettingsMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("raidSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsMutation.User {
      var _raidSettings: RaidSettingsMutation.RaidSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Delegates to RaidSettings above, which is the only level in this chain whose field
          // must be present.
          0 -> _raidSettings = RaidSettingsMutation_ResponseAdapter.RaidSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RaidSettingsMutation.User(raidSettings = _raidSettings)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsMutation.User) {
      writer.name("raidSettings")
      RaidSettingsMutation_ResponseAdapter.RaidSettings.obj().nullable().toJson(writer, customScalarAdapters, value.raidSettings)
    }
  }
}
