/*
 * Converts the language-tag and display-name query's response to and from Kotlin models. Data
 * reads an optional user, User reads a required displayName and an optional settings object, and
 * Settings reads an optional preferredLanguageTag. The language tag is an enum handled by
 * LanguageTag_ResponseAdapter. No adapter here rewinds, so the nested objects use plain obj()
 * without buffering. Each fromJson collects values in underscore-prefixed locals, which start
 * null, and builds the model once selectName reports no further listed key.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PreferredLanguageTagAndDisplayNameQuery
import tv.twitch.gql.type.LanguageTag
import tv.twitch.gql.type.adapter.LanguageTag_ResponseAdapter

object PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter {
  public object Data : Adapter<PreferredLanguageTagAndDisplayNameQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PreferredLanguageTagAndDisplayNameQuery.Data {
      var _user: PreferredLanguageTagAndDisplayNameQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null user gives Data(user = null). A repeated "user" key would overwrite the
          // earlier value, since each match assigns again.
          0 -> _user =
              PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PreferredLanguageTagAndDisplayNameQuery.Data(
        user = _user
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PreferredLanguageTagAndDisplayNameQuery.Data,
    ) {
      writer.name("user")
      // Writes "user" followed by either the nested object or JSON null.
      PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  public object Settings : Adapter<PreferredLanguageTagAndDisplayNameQuery.Settings> {
    private val RESPONSE_NAMES: List<String> = listOf("preferredLanguageTag")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PreferredLanguageTagAndDisplayNameQuery.Settings {
      var _preferredLanguageTag: LanguageTag? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() wraps the enum adapter, so a JSON null gives a null tag and the enum
          // adapter is called only for a non-null value.
          0 -> _preferredLanguageTag =
              LanguageTag_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PreferredLanguageTagAndDisplayNameQuery.Settings(
        preferredLanguageTag = _preferredLanguageTag
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: PreferredLanguageTagAndDisplayNameQuery.Settings,
    ) {
      writer.name("preferredLanguageTag")
      // A null tag is written as JSON null rather than the key being omitted.
      LanguageTag_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.preferredLanguageTag)
    }
  }

  public object User : Adapter<PreferredLanguageTagAndDisplayNameQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName", "settings")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PreferredLanguageTagAndDisplayNameQuery.User {
      var _displayName: String? = null
      var _settings: PreferredLanguageTagAndDisplayNameQuery.Settings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // settings is an object read through obj().nullable(), so a JSON null settings leaves
          // _settings null.
          1 -> _settings =
              PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter.Settings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // displayName!! throws NullPointerException when the key was missing. For example,
      // {"displayName": "x", "settings": null} gives User("x", null), while {"settings": null}
      // fails here.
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
      // Keys are written in fixed order, displayName then settings, and settings appears as JSON
      // null when absent.
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("settings")
      PreferredLanguageTagAndDisplayNameQuery_ResponseAdapter.Settings.obj().nullable().toJson(writer, customScalarAdapters, value.settings)
    }
  }
}
