package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PreferredLanguageTagAndDisplayNameQuery

public object PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter_User : Adapter<PreferredLanguageTagAndDisplayNameQuery.User> {
  private val RESPONSE_NAMES: List<String> = listOf("displayName", "settings")

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PreferredLanguageTagAndDisplayNameQuery.User {
    var _displayName: String? = null
    var _settings: PreferredLanguageTagAndDisplayNameQuery.Settings? = null

    while (true) {
      // Branch numbers must match the order of RESPONSE_NAMES: 0 is displayName, 1 is settings.
      // Reordering the list without renumbering would swap the fields.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _settings =
            PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter_Settings.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PreferredLanguageTagAndDisplayNameQuery.User(
      displayName = _displayName!!,
      settings = _settings
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PreferredLanguageTagAndDisplayNameQuery.User,
  ) {
    writer.name("displayName")
    StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

    // settings is written even when null.
    writer.name("settings")
    PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter_Settings.obj().nullable().toJson(writer, customScalarAdapters, value.settings)
  }
}
