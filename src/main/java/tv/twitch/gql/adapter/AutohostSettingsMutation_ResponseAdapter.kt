/*
 * Converts the autohost-settings mutation response between JSON and nested Kotlin objects, with
 * one adapter per level: updateAutohostSettings, then user, then autohostSettings. Each fromJson
 * collects its fields in locals inside a selectName loop and builds the model after the loop, so
 * key order in the JSON does not matter. Each toJson writes the keys in a fixed order. The lowest
 * level reads __typename, then rewinds so the settings fragment adapter can read the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AutohostSettingsMutation
import tv.twitch.gql.fragment.AutohostSettingsFragment
import tv.twitch.gql.fragment.AutohostSettingsFragmentImpl_ResponseAdapter

object AutohostSettingsMutation_ResponseAdapter {
  object Data : Adapter<AutohostSettingsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("updateAutohostSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsMutation.Data {
      var _updateAutohostSettings: AutohostSettingsMutation.UpdateAutohostSettings? = null

      // Any selectName result other than 0 ends the loop. If selectName returns 0 again for a
      // repeated key, the new value overwrites the old one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested object around UpdateAutohostSettings.fromJson, and
          // nullable() yields null for a JSON null without calling it.
          0 -> _updateAutohostSettings = UpdateAutohostSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostSettingsMutation.Data(
        updateAutohostSettings = _updateAutohostSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostSettingsMutation.Data,
    ) {
      writer.name("updateAutohostSettings")
      UpdateAutohostSettings.obj().nullable().toJson(writer, customScalarAdapters, value.updateAutohostSettings)
    }
  }

  object UpdateAutohostSettings : Adapter<AutohostSettingsMutation.UpdateAutohostSettings> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsMutation.UpdateAutohostSettings {
      var _user: AutohostSettingsMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostSettingsMutation.UpdateAutohostSettings(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostSettingsMutation.UpdateAutohostSettings,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<AutohostSettingsMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("autohostSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsMutation.User {
      var _autohostSettings: AutohostSettingsMutation.AutohostSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole object first, which is what lets AutohostSettings.fromJson
          // call reader.rewind(). Plain obj() reads from the stream and cannot go back.
          0 -> _autohostSettings = AutohostSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AutohostSettingsMutation.User(
        autohostSettings = _autohostSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostSettingsMutation.User,
    ) {
      writer.name("autohostSettings")
      AutohostSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.autohostSettings)
    }
  }

  object AutohostSettings : Adapter<AutohostSettingsMutation.AutohostSettings> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AutohostSettingsMutation.AutohostSettings {
      // A missing "__typename" key leaves this null, and the `!!` below then throws
      // NullPointerException.
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the object's first key so the fragment adapter sees every field, not just those
      // after __typename.
      reader.rewind()
      // Not wrapped in obj(), because the object is already open and the caller's obj(true) closes
      // it.
      val _autohostSettingsFragment = AutohostSettingsFragmentImpl_ResponseAdapter.AutohostSettingsFragment.fromJson(reader, customScalarAdapters)

      return AutohostSettingsMutation.AutohostSettings(
        __typename = ___typename!!,
        autohostSettingsFragment = _autohostSettingsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AutohostSettingsMutation.AutohostSettings,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No new object is opened, so the fragment's fields are written into the same JSON object
      // right after __typename.
      AutohostSettingsFragmentImpl_ResponseAdapter.AutohostSettingsFragment.toJson(writer, customScalarAdapters, value.autohostSettingsFragment)
    }
  }
}
