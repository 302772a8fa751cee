/*
 * Converts the JSON response of the chat moderation settings mutation to and from Kotlin objects,
 * with one adapter object for each level of nesting. Reading starts at Data, which reads
 * "updateChatSettings" through UpdateChatSettings. That adapter reads "chatSettings" through
 * ChatSettings, which reads "__typename" and then hands the same JSON object to the shared chat
 * moderation settings fragment adapter. Each nested object goes through obj().nullable(), so a
 * JSON null at either level becomes a null property instead of an error. The chatSettings level
 * uses obj(true) because ChatSettings rewinds its reader, and rewinding needs the object to be
 * buffered first.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateChatModerationSettingsMutation
import tv.twitch.gql.fragment.ChatModerationSettingsFragmentImpl_ResponseAdapter

public object UpdateChatModerationSettingsMutation_ResponseAdapter {
  public object ChatSettings : Adapter<UpdateChatModerationSettingsMutation.ChatSettings> {
    /**
     * selectName returns the position of the matched name in this list, so 0 always means
     * "__typename".
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateChatModerationSettingsMutation.ChatSettings {
      var __typename: String? = null
      // Any result other than 0 ends the loop, whether the object has ended or the next name is
      // not in RESPONSE_NAMES.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Goes back to the start of this object so that the fragment adapter can read every field
      // again, "__typename" included. This works only because UpdateChatSettings reads this object
      // through obj(true).
      reader.rewind()
      val chatModerationSettingsFragment =
          ChatModerationSettingsFragmentImpl_ResponseAdapter.ChatModerationSettingsFragment.fromJson(reader,
          customScalarAdapters)

      // The !! throws NullPointerException if "__typename" was never matched, so a chat settings
      // object without it fails the whole parse.
      return UpdateChatModerationSettingsMutation.ChatSettings(
        __typename = __typename!!,
        chatModerationSettingsFragment = chatModerationSettingsFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateChatModerationSettingsMutation.ChatSettings,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)

      // The fragment adapter writes its fields into the same JSON object, right after
      // "__typename". It does not open a nested object of its own.
      ChatModerationSettingsFragmentImpl_ResponseAdapter.ChatModerationSettingsFragment.toJson(writer,
          customScalarAdapters, value.chatModerationSettingsFragment)
    }
  }

  public object Data : Adapter<UpdateChatModerationSettingsMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "updateChatSettings"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateChatModerationSettingsMutation.Data {
      var updateChatSettings: UpdateChatModerationSettingsMutation.UpdateChatSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If "updateChatSettings" is JSON null, or never matched, Data is built with a null
          // updateChatSettings.
          0 -> updateChatSettings =
              UpdateChatModerationSettingsMutation_ResponseAdapter.UpdateChatSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateChatModerationSettingsMutation.Data(
        updateChatSettings = updateChatSettings
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateChatModerationSettingsMutation.Data,
    ) {
      writer.name("updateChatSettings")
      UpdateChatModerationSettingsMutation_ResponseAdapter.UpdateChatSettings.obj().nullable().toJson(writer, customScalarAdapters, value.updateChatSettings)
    }
  }

  public object UpdateChatSettings : Adapter<UpdateChatModerationSettingsMutation.UpdateChatSettings> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "chatSettings"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateChatModerationSettingsMutation.UpdateChatSettings {
      var chatSettings: UpdateChatModerationSettingsMutation.ChatSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the chat settings object so that ChatSettings.fromJson can rewind
          // it. nullable() turns a JSON null into a null chatSettings.
          0 -> chatSettings =
              UpdateChatModerationSettingsMutation_ResponseAdapter.ChatSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateChatModerationSettingsMutation.UpdateChatSettings(
        chatSettings = chatSettings
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateChatModerationSettingsMutation.UpdateChatSettings,
    ) {
      writer.name("chatSettings")
      // Writes JSON null for a null chatSettings. Otherwise it writes an object holding
      // "__typename" followed by the fragment's fields.
      UpdateChatModerationSettingsMutation_ResponseAdapter.ChatSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.chatSettings)
    }
  }
}
