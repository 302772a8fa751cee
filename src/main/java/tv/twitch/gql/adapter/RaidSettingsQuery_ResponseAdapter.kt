/*
 * Reads and writes the RaidSettingsQuery response, where Data holds currentUser, CurrentUser holds
 * raidSettings, and RaidSettings holds the incomingRaidsPolicy enum. fromJson descends through
 * that chain with each object level wrapped in obj() and nullable(). As a result, currentUser or
 * raidSettings may be null while incomingRaidsPolicy must be present. toJson writes the same names
 * in the same order, and the adapters keep no state between calls.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RaidSettingsQuery
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.adapter.IncomingRaidsPolicy_ResponseAdapter

object RaidSettingsQuery_ResponseAdapter {
  // Response adapter for 'RaidSettingsQuery.CurrentUser'.
  object CurrentUser : Adapter<RaidSettingsQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("raidSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsQuery.CurrentUser {
      var _raidSettings: RaidSettingsQuery.RaidSettings? = null
      // A selectName result of 0 stores raidSettings, and any other result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _raidSettings = RaidSettingsQuery_ResponseAdapter.RaidSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RaidSettingsQuery.CurrentUser(raidSettings = _raidSettings)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsQuery.CurrentUser) {
      writer.name("raidSettings")
      RaidSettingsQuery_ResponseAdapter.RaidSettings.obj().nullable().toJson(writer, customScalarAdapters, value.raidSettings)
    }
  }

  // Response adapter for 'RaidSettingsQuery.Data'.
  object Data : Adapter<RaidSettingsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsQuery.Data {
      var _currentUser: RaidSettingsQuery.CurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapter objects are declared in alphabetical order, not nesting order. Data is the
          // entry point and reaches CurrentUser from here.
          0 -> _currentUser = RaidSettingsQuery_ResponseAdapter.CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return RaidSettingsQuery.Data(currentUser = _currentUser)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsQuery.Data) {
      writer.name("currentUser")
      RaidSettingsQuery_ResponseAdapter.CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  // Response adapter for 'RaidSettingsQuery.RaidSettings'.
  object RaidSettings : Adapter<RaidSettingsQuery.RaidSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("incomingRaidsPolicy")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RaidSettingsQuery.RaidSettings {
      var _incomingRaidsPolicy: IncomingRaidsPolicy? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _incomingRaidsPolicy = IncomingRaidsPolicy_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws a NullPointerException when the object lacks incomingRaidsPolicy. The
      // nullable() wrappers of the parent levels handle only a JSON null, not this exception.
      return RaidSettingsQuery.RaidSettings(incomingRaidsPolicy = _incomingRaidsPolicy!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RaidSettingsQuery.RaidSettings) {
      writer.name("incomingRaidsPolicy")
      // Written without a nullable() wrapper, matching the non-null field that fromJson reads.
      IncomingRaidsPolicy_ResponseAdapter.toJson(writer, customScalarAdapters, value.incomingRaidsPolicy)
    }
  }
}
