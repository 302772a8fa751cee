/*
 * Reads and writes the JSON response of UpdateClipMutation through four nested adapters. Data
 * holds the nullable updateClip field, UpdateClip holds a required clip and a nullable error, Clip
 * carries a required title, and Error carries a nullable message. Each fromJson loops over
 * selectName against its own RESPONSE_NAMES list and stores matched values in locals. It leaves
 * the loop once selectName returns anything other than a listed index, then builds the model.
 * Nested objects pass through obj(), which opens and closes their braces, and optional ones pass
 * through nullable(). toJson writes every field in the same order, nulls included.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateClipMutation

object UpdateClipMutation_ResponseAdapter {
  object Data : Adapter<UpdateClipMutation.Data> {
    /**
     * selectName returns the index into this list, so 0 here stands for "updateClip".
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateClip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipMutation.Data {
      var _updateClip: UpdateClipMutation.UpdateClip? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing "updateClip" key both leave _updateClip null, so Data cannot
          // tell them apart.
          0 -> _updateClip = UpdateClip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateClipMutation.Data(
        updateClip = _updateClip
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateClipMutation.Data) {
      writer.name("updateClip")
      UpdateClip.obj().nullable().toJson(writer, customScalarAdapters, value.updateClip)
    }
  }

  object UpdateClip : Adapter<UpdateClipMutation.UpdateClip> {
    private val RESPONSE_NAMES: List<String> = listOf("clip", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipMutation.UpdateClip {
      var _clip: UpdateClipMutation.Clip? = null
      var _error: UpdateClipMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _clip = Clip.obj().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // clip is non-null in the model: if the "clip" key never appeared, _clip!! throws
      // NullPointerException, while error may stay null.
      return UpdateClipMutation.UpdateClip(
        clip = _clip!!,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateClipMutation.UpdateClip) {
      writer.name("clip")
      Clip.obj().toJson(writer, customScalarAdapters, value.clip)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Clip : Adapter<UpdateClipMutation.Clip> {
    private val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipMutation.Clip {
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The same rule holds for title: an absent "title" key makes the !! throw, while an empty
      // string passes.
      return UpdateClipMutation.Clip(
        title = _title!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateClipMutation.Clip) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  object Error : Adapter<UpdateClipMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateClipMutation.Error {
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // message is read with NullableStringAdapter, so "message": null becomes a null message
          // rather than a failure.
          0 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateClipMutation.Error(
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateClipMutation.Error) {
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
