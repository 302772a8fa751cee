/*
 * Converts the AutohostPriorityQuery response between JSON and models along Data, CurrentUser and
 * AutohostSettings, ending in one strategy value. Each fromJson collects fields by their index in
 * RESPONSE_NAMES and builds the model once the reader returns any other index; toJson writes the
 * same keys back. Both outer levels are nullable, while strategy is required.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AutohostPriorityQuery
import tv.twitch.gql.type.AutohostSettingsStrategy
import tv.twitch.gql.type.adapter.AutohostSettingsStrategy_ResponseAdapter

object AutohostPriorityQuery_ResponseAdapter {
  object Data : Adapter<AutohostPriorityQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostPriorityQuery.Data {
      var _currentUser: AutohostPriorityQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If currentUser is JSON null or missing, Data(currentUser = null) is returned and no
          // deeper adapter runs.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostPriorityQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostPriorityQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<AutohostPriorityQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("autohostSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostPriorityQuery.CurrentUser {
      var _autohostSettings: AutohostPriorityQuery.AutohostSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // autohostSettings may be null, so a user without settings still parses.
          0 -> _autohostSettings = AutohostSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostPriorityQuery.CurrentUser(
        autohostSettings = _autohostSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostPriorityQuery.CurrentUser,
    ) {
      writer.name("autohostSettings")
      AutohostSettings.obj().nullable().toJson(writer, customScalarAdapters, value.autohostSettings)
    }
  }

  object AutohostSettings : Adapter<AutohostPriorityQuery.AutohostSettings> {
    val RESPONSE_NAMES: List<String> = listOf("strategy")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostPriorityQuery.AutohostSettings {
      var _strategy: AutohostSettingsStrategy? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The strategy value is mapped to AutohostSettingsStrategy by
          // AutohostSettingsStrategy_ResponseAdapter.
          0 -> _strategy = AutohostSettingsStrategy_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // strategy must be present. A settings object without it leaves _strategy null, and !!
      // throws NullPointerException.
      return AutohostPriorityQuery.AutohostSettings(
        strategy = _strategy!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostPriorityQuery.AutohostSettings,
    ) {
      writer.name("strategy")
      // The same adapter that read the strategy writes it back out.
      AutohostSettingsStrategy_ResponseAdapter.toJson(writer, customScalarAdapters, value.strategy)
    }
  }
}
