/*
 * Maps the AnimatedEmotesSettingCalloutMutation response between JSON and its two model levels.
 * Data holds setEmoteAnimationsSettingCalloutDismissed, which holds one optional flag. On each
 * level, fromJson collects fields by their index in RESPONSE_NAMES until the reader returns any
 * other value, and toJson writes them back under the same keys.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AnimatedEmotesSettingCalloutMutation

object AnimatedEmotesSettingCalloutMutation_ResponseAdapter {
  object Data : Adapter<AnimatedEmotesSettingCalloutMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("setEmoteAnimationsSettingCalloutDismissed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnimatedEmotesSettingCalloutMutation.Data {
      var _setEmoteAnimationsSettingCalloutDismissed: AnimatedEmotesSettingCalloutMutation.SetEmoteAnimationsSettingCalloutDismissed? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrapped in nullable(), so a JSON null value gives Data a null field instead of an
          // exception.
          0 -> _setEmoteAnimationsSettingCalloutDismissed = SetEmoteAnimationsSettingCalloutDismissed.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AnimatedEmotesSettingCalloutMutation.Data(
        setEmoteAnimationsSettingCalloutDismissed = _setEmoteAnimationsSettingCalloutDismissed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AnimatedEmotesSettingCalloutMutation.Data,
    ) {
      writer.name("setEmoteAnimationsSettingCalloutDismissed")
      SetEmoteAnimationsSettingCalloutDismissed.obj().nullable().toJson(writer, customScalarAdapters, value.setEmoteAnimationsSettingCalloutDismissed)
    }
  }

  object SetEmoteAnimationsSettingCalloutDismissed : Adapter<AnimatedEmotesSettingCalloutMutation.SetEmoteAnimationsSettingCalloutDismissed> {
    val RESPONSE_NAMES: List<String> = listOf("isEmoteAnimationsSettingCalloutDismissed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AnimatedEmotesSettingCalloutMutation.SetEmoteAnimationsSettingCalloutDismissed {
      // The flag starts as null and stays null unless its key is read.
      var _isEmoteAnimationsSettingCalloutDismissed: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts true, false or null. For
          // {"isEmoteAnimationsSettingCalloutDismissed": true}, the model holds true.
          0 -> _isEmoteAnimationsSettingCalloutDismissed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AnimatedEmotesSettingCalloutMutation.SetEmoteAnimationsSettingCalloutDismissed(
        isEmoteAnimationsSettingCalloutDismissed = _isEmoteAnimationsSettingCalloutDismissed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AnimatedEmotesSettingCalloutMutation.SetEmoteAnimationsSettingCalloutDismissed,
    ) {
      writer.name("isEmoteAnimationsSettingCalloutDismissed")
      // A null flag is written as JSON null, so the key is present in the output.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteAnimationsSettingCalloutDismissed)
    }
  }
}
