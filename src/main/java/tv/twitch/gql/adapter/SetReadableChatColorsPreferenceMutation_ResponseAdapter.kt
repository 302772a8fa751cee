/*
 * Reads and writes the response of SetReadableChatColorsPreferenceMutation: Data holds an optional
 * setReadableChatColorsEnabled object, whose only field is a required Boolean,
 * isReadableChatColorsEnabled. Both fromJson methods gather fields in a selectName loop and build
 * the model when it ends.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetReadableChatColorsPreferenceMutation

object SetReadableChatColorsPreferenceMutation_ResponseAdapter {
  object Data : Adapter<SetReadableChatColorsPreferenceMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("setReadableChatColorsEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetReadableChatColorsPreferenceMutation.Data {
      var _setReadableChatColorsEnabled: SetReadableChatColorsPreferenceMutation.SetReadableChatColorsEnabled? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // When setReadableChatColorsEnabled is missing or null, Data is built with it null and
          // the Boolean below is never read.
          0 -> _setReadableChatColorsEnabled = SetReadableChatColorsEnabled.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetReadableChatColorsPreferenceMutation.Data(
        setReadableChatColorsEnabled = _setReadableChatColorsEnabled
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetReadableChatColorsPreferenceMutation.Data) {
      writer.name("setReadableChatColorsEnabled")
      SetReadableChatColorsEnabled.obj().nullable().toJson(writer, customScalarAdapters, value.setReadableChatColorsEnabled)
    }
  }

  object SetReadableChatColorsEnabled : Adapter<SetReadableChatColorsPreferenceMutation.SetReadableChatColorsEnabled> {
    private val RESPONSE_NAMES: List<String> = listOf("isReadableChatColorsEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetReadableChatColorsPreferenceMutation.SetReadableChatColorsEnabled {
      var _isReadableChatColorsEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is not wrapped in nullable(), so the value is read as a plain Boolean;
          // the local is nullable only so a missing key can be detected.
          0 -> _isReadableChatColorsEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // With the key absent, _isReadableChatColorsEnabled stays null and the !! throws
      // NullPointerException. A present false is kept as false, since the check is for null, not
      // for truth.
      return SetReadableChatColorsPreferenceMutation.SetReadableChatColorsEnabled(
        isReadableChatColorsEnabled = _isReadableChatColorsEnabled!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetReadableChatColorsPreferenceMutation.SetReadableChatColorsEnabled) {
      writer.name("isReadableChatColorsEnabled")
      // The Boolean is written directly, so this key always holds true or false in the output,
      // never null.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isReadableChatColorsEnabled)
    }
  }
}
