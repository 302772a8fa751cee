/*
 * Converts the AnimatedEmotesSettingCalloutQuery response between JSON and models along the path
 * Data, CurrentUser, ChatUISettings. Each fromJson loops while the reader matches names against
 * its RESPONSE_NAMES list, storing each value in a local, and then builds the model. The matching
 * toJson writes the same keys in list order. Optional levels go through nullable(), so a missing
 * user or settings object becomes null rather than an error.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AnimatedEmotesSettingCalloutQuery

object AnimatedEmotesSettingCalloutQuery_ResponseAdapter {
  object Data : Adapter<AnimatedEmotesSettingCalloutQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnimatedEmotesSettingCalloutQuery.Data {
      var _currentUser: AnimatedEmotesSettingCalloutQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AnimatedEmotesSettingCalloutQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AnimatedEmotesSettingCalloutQuery.Data,
    ) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<AnimatedEmotesSettingCalloutQuery.CurrentUser> {
    /**
     * Index 0 is id and index 1 is chatUISettings in fromJson; keep this list and the when
     * branches in step.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "chatUISettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnimatedEmotesSettingCalloutQuery.CurrentUser {
      var _id: String? = null
      var _chatUISettings: AnimatedEmotesSettingCalloutQuery.ChatUISettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is read with the non-null StringAdapter and later checked with !!, so a response
          // without id fails with NullPointerException.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // chatUISettings may be null, so a user without settings still parses.
          1 -> _chatUISettings = ChatUISettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AnimatedEmotesSettingCalloutQuery.CurrentUser(
        id = _id!!,
        chatUISettings = _chatUISettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AnimatedEmotesSettingCalloutQuery.CurrentUser,
    ) {
      // toJson writes id first and chatUISettings second, matching the RESPONSE_NAMES order.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("chatUISettings")
      ChatUISettings.obj().nullable().toJson(writer, customScalarAdapters, value.chatUISettings)
    }
  }

  object ChatUISettings : Adapter<AnimatedEmotesSettingCalloutQuery.ChatUISettings> {
    val RESPONSE_NAMES: List<String> = listOf("isEmoteAnimationsSettingCalloutDismissed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnimatedEmotesSettingCalloutQuery.ChatUISettings {
      var _isEmoteAnimationsSettingCalloutDismissed: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEmoteAnimationsSettingCalloutDismissed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An object without the flag yields ChatUISettings(isEmoteAnimationsSettingCalloutDismissed
      // = null).
      return AnimatedEmotesSettingCalloutQuery.ChatUISettings(
        isEmoteAnimationsSettingCalloutDismissed = _isEmoteAnimationsSettingCalloutDismissed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AnimatedEmotesSettingCalloutQuery.ChatUISettings,
    ) {
      writer.name("isEmoteAnimationsSettingCalloutDismissed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteAnimationsSettingCalloutDismissed)
    }
  }
}
