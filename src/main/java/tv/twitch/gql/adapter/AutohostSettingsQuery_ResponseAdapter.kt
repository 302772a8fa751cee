/*
 * Converts the autohost-settings query response between JSON and Kotlin objects along currentUser,
 * then autohostSettings, with one adapter per level. Each fromJson gathers fields in locals inside
 * a selectName loop and builds the model afterwards, and each toJson writes keys in a fixed order.
 * currentUser and autohostSettings may be JSON null, but __typename is required.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AutohostSettingsQuery
import tv.twitch.gql.fragment.AutohostSettingsFragment
import tv.twitch.gql.fragment.AutohostSettingsFragmentImpl_ResponseAdapter

object AutohostSettingsQuery_ResponseAdapter {
  object Data : Adapter<AutohostSettingsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsQuery.Data {
      // Stays null both when "currentUser" is absent and when it is JSON null, and Data accepts
      // either case.
      var _currentUser: AutohostSettingsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostSettingsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostSettingsQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<AutohostSettingsQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("autohostSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsQuery.CurrentUser {
      var _autohostSettings: AutohostSettingsQuery.AutohostSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the settings object so AutohostSettings.fromJson can rewind it. A
          // null value skips that adapter entirely.
          0 -> _autohostSettings = AutohostSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostSettingsQuery.CurrentUser(
        autohostSettings = _autohostSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostSettingsQuery.CurrentUser,
    ) {
      writer.name("autohostSettings")
      AutohostSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.autohostSettings)
    }
  }

  object AutohostSettings : Adapter<AutohostSettingsQuery.AutohostSettings> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsQuery.AutohostSettings {
      // The `!!` below turns a missing "__typename" into a NullPointerException rather than a
      // model without a type name.
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Resets to the object's first key so the fragment adapter reads every field, __typename
      // included, regardless of where this loop stopped.
      reader.rewind()
      // Reads inside the object that the caller's obj(true) already opened and will close, so
      // there is no obj() here.
      val _autohostSettingsFragment = AutohostSettingsFragmentImpl_ResponseAdapter.AutohostSettingsFragment.fromJson(reader, customScalarAdapters)

      return AutohostSettingsQuery.AutohostSettings(
        __typename = ___typename!!,
        autohostSettingsFragment = _autohostSettingsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostSettingsQuery.AutohostSettings,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename in the same JSON object, mirroring how fromJson
      // reads both from one object.
      AutohostSettingsFragmentImpl_ResponseAdapter.AutohostSettingsFragment.toJson(writer, customScalarAdapters, value.autohostSettingsFragment)
    }
  }
}
