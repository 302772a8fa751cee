/*
 * Parses and writes the response of SyncedSettingsSetEmoteAnimationsMutation. Data holds an
 * optional setEmoteAnimationsEnabled payload, and the payload holds a nullable
 * isEmoteAnimationsEnabled flag. fromJson loops over field names, keeps the last value read for
 * each known one, and builds the model once the reader reports no further known field. toJson
 * writes the same keys in the same order. No field in either object is required, so an empty JSON
 * object decodes to a model whose fields are all null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SyncedSettingsSetEmoteAnimationsMutation

object SyncedSettingsSetEmoteAnimationsMutation_ResponseAdapter {
  object Data : Adapter<SyncedSettingsSetEmoteAnimationsMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("setEmoteAnimationsEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncedSettingsSetEmoteAnimationsMutation.Data {
      var _setEmoteAnimationsEnabled: SyncedSettingsSetEmoteAnimationsMutation.SetEmoteAnimationsEnabled? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens the payload object around the inner adapter, and nullable() turns a JSON
          // null into a null payload.
          0 -> _setEmoteAnimationsEnabled = SetEmoteAnimationsEnabled.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SyncedSettingsSetEmoteAnimationsMutation.Data(
        setEmoteAnimationsEnabled = _setEmoteAnimationsEnabled
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncedSettingsSetEmoteAnimationsMutation.Data) {
      writer.name("setEmoteAnimationsEnabled")
      SetEmoteAnimationsEnabled.obj().nullable().toJson(writer, customScalarAdapters, value.setEmoteAnimationsEnabled)
    }
  }

  object SetEmoteAnimationsEnabled : Adapter<SyncedSettingsSetEmoteAnimationsMutation.SetEmoteAnimationsEnabled> {
    private val RESPONSE_NAMES: List<String> = listOf("isEmoteAnimationsEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncedSettingsSetEmoteAnimationsMutation.SetEmoteAnimationsEnabled {
      var _isEmoteAnimationsEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The flag is read with the nullable Boolean adapter, so both a JSON null and a missing
          // key end as null rather than false.
          0 -> _isEmoteAnimationsEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SyncedSettingsSetEmoteAnimationsMutation.SetEmoteAnimationsEnabled(
        isEmoteAnimationsEnabled = _isEmoteAnimationsEnabled
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncedSettingsSetEmoteAnimationsMutation.SetEmoteAnimationsEnabled) {
      writer.name("isEmoteAnimationsEnabled")
      // Writes the name and a null value when the flag is null, keeping the key present on output.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEmoteAnimationsEnabled)
    }
  }
}
