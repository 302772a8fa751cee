/*
 * Parses and writes the response of UpdateContentLabelsMutation, which carries two independent
 * nullable results. setContentClassificationLabels holds an optional error with a required code
 * and message. updateBroadcastSettings is read both for its __typename and as a fragment. Data
 * routes each key to its nested adapter through obj() and nullable(), and each fromJson collects
 * fields in a selectName loop before building the model. The broadcast-settings adapter reads the
 * same JSON object twice, first for __typename and then, after rewind(), for the fragment fields.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateContentLabelsMutation
import tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment
import tv.twitch.gql.fragment.UpdateBroadcastSettingsFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.SetContentClassificationLabelsErrorCode
import tv.twitch.gql.type.adapter.SetContentClassificationLabelsErrorCode_ResponseAdapter

object UpdateContentLabelsMutation_ResponseAdapter {
  object Data : Adapter<UpdateContentLabelsMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("setContentClassificationLabels", "updateBroadcastSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateContentLabelsMutation.Data {
      var _setContentClassificationLabels: UpdateContentLabelsMutation.SetContentClassificationLabels? = null
      var _updateBroadcastSettings: UpdateContentLabelsMutation.UpdateBroadcastSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setContentClassificationLabels = SetContentClassificationLabels.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) builds the object adapter in buffered mode. This lets
          // UpdateBroadcastSettings call reader.rewind() and read the same object a second time.
          1 -> _updateBroadcastSettings = UpdateBroadcastSettings.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateContentLabelsMutation.Data(
        setContentClassificationLabels = _setContentClassificationLabels,
        updateBroadcastSettings = _updateBroadcastSettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateContentLabelsMutation.Data) {
      writer.name("setContentClassificationLabels")
      SetContentClassificationLabels.obj().nullable().toJson(writer, customScalarAdapters, value.setContentClassificationLabels)
      writer.name("updateBroadcastSettings")
      UpdateBroadcastSettings.obj(true).nullable().toJson(writer, customScalarAdapters, value.updateBroadcastSettings)
    }
  }

  object SetContentClassificationLabels : Adapter<UpdateContentLabelsMutation.SetContentClassificationLabels> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateContentLabelsMutation.SetContentClassificationLabels {
      var _error: UpdateContentLabelsMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and an absent "error" key both leave error null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateContentLabelsMutation.SetContentClassificationLabels(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateContentLabelsMutation.SetContentClassificationLabels) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UpdateContentLabelsMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateContentLabelsMutation.Error {
      var _code: SetContentClassificationLabelsErrorCode? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code goes through the enum's response adapter. If the "code" key never arrives, _code
          // stays null and the !! below throws.
          0 -> _code = SetContentClassificationLabelsErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both code and message are required, so a response lacking either key fails with
      // NullPointerException here instead of returning a partial Error.
      return UpdateContentLabelsMutation.Error(
        code = _code!!,
        message = _message!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateContentLabelsMutation.Error) {
      writer.name("code")
      SetContentClassificationLabelsErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }

  object UpdateBroadcastSettings : Adapter<UpdateContentLabelsMutation.UpdateBroadcastSettings> {
    /**
     * Only __typename is listed here; the remaining fields are left to the fragment adapter after
     * the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateContentLabelsMutation.UpdateBroadcastSettings {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() moves the reader back to the start of this object, so the fragment adapter sees
      // every field again, __typename included.
      reader.rewind()
      val _updateBroadcastSettingsFragment = UpdateBroadcastSettingsFragmentImpl_ResponseAdapter.UpdateBroadcastSettingsFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: if the loop never met it, ___typename!! throws
      // NullPointerException.
      return UpdateContentLabelsMutation.UpdateBroadcastSettings(
        __typename = ___typename!!,
        updateBroadcastSettingsFragment = _updateBroadcastSettingsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateContentLabelsMutation.UpdateBroadcastSettings) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter writes its own fields after __typename without writing a name first,
      // so its output lands in the same object.
      UpdateBroadcastSettingsFragmentImpl_ResponseAdapter.UpdateBroadcastSettingsFragment.toJson(writer, customScalarAdapters, value.updateBroadcastSettingsFragment)
    }
  }
}
