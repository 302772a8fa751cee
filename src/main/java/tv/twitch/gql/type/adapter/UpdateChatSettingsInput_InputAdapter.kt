/*
 * Writes an UpdateChatSettingsInput as JSON object members for a GraphQL request, and throws if
 * asked to read one. channelID is the one field written unconditionally. Each setting is checked
 * for Optional.Present, so a caller can send only the settings it wants to change and leave the
 * rest out. A setting wrapped as Present(null) is still written, as an explicit JSON null. The
 * caller must open the enclosing object before toJson and close it afterwards.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.UpdateChatSettingsInput

object UpdateChatSettingsInput_InputAdapter : Adapter<UpdateChatSettingsInput> {
  /**
   * Throws on every call, since this adapter only serializes the input.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateChatSettingsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateChatSettingsInput,
  ) {
    if (value.accountVerificationOptions is Optional.Present) {
      writer.name("accountVerificationOptions")
      // The nested options are wrapped with obj(), which opens and closes their own JSON object
      // around the nested adapter's members. nullable() lets Present(null) become a plain null
      // instead of an empty object.
      ChatAccountVerificationOptionsInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.accountVerificationOptions)
    }

    if (value.autoModLevel is Optional.Present) {
      writer.name("autoModLevel")
      // present() unwraps the Optional before NullableIntAdapter writes it, so Present(3) becomes
      // "autoModLevel": 3 and Present(null) becomes null.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.autoModLevel)
    }

    // channelID is required, so it is written with no presence check. A plain StringAdapter fits
    // because this property is a String rather than an Optional.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)

    if (value.chatDelayInMs is Optional.Present) {
      writer.name("chatDelayInMs")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.chatDelayInMs)
    }

    if (value.followersOnlyDurationMinutes is Optional.Present) {
      writer.name("followersOnlyDurationMinutes")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.followersOnlyDurationMinutes)
    }

    if (value.hideLinks is Optional.Present) {
      writer.name("hideLinks")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.hideLinks)
    }

    if (value.isBroadcasterLanguageModeEnabled is Optional.Present) {
      writer.name("isBroadcasterLanguageModeEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isBroadcasterLanguageModeEnabled)
    }

    if (value.isEmoteOnlyModeEnabled is Optional.Present) {
      writer.name("isEmoteOnlyModeEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isEmoteOnlyModeEnabled)
    }

    if (value.isOptedOutOfGlobalBannedWordsList is Optional.Present) {
      writer.name("isOptedOutOfGlobalBannedWordsList")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isOptedOutOfGlobalBannedWordsList)
    }

    if (value.isUniqueChatModeEnabled is Optional.Present) {
      writer.name("isUniqueChatModeEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.isUniqueChatModeEnabled)
    }

    if (value.requireVerifiedAccount is Optional.Present) {
      writer.name("requireVerifiedAccount")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.requireVerifiedAccount)
    }

    if (value.rules is Optional.Present) {
      writer.name("rules")
      // Each rule is a non-null string inside a list that may itself be null. For example,
      // Present(listOf("No spam")) writes ["No spam"].
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.rules)
    }

    if (value.slowModeDurationSeconds is Optional.Present) {
      writer.name("slowModeDurationSeconds")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.slowModeDurationSeconds)
    }
  }
}
