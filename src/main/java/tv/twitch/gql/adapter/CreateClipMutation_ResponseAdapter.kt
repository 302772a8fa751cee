/*
 * Reads and writes the JSON result of CreateClipMutation. Data holds an optional createClip, which
 * in turn holds an optional clip and an optional error. Clip reads __typename, rewinds, and lets
 * ClipModelFragment parse the whole object, so CreateClip wraps it in obj(true). Error reads a
 * single nullable code through CreateClipErrorCode_ResponseAdapter. Nothing here requires that
 * exactly one of clip and error be set.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CreateClipMutation
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CreateClipErrorCode
import tv.twitch.gql.type.adapter.CreateClipErrorCode_ResponseAdapter

object CreateClipMutation_ResponseAdapter {
  object Data : Adapter<CreateClipMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("createClip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateClipMutation.Data {
      var _createClip: CreateClipMutation.CreateClip? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing createClip gives Data(createClip = null).
          0 -> _createClip = CreateClip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateClipMutation.Data(
        createClip = _createClip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateClipMutation.Data,
    ) {
      writer.name("createClip")
      CreateClip.obj().nullable().toJson(writer, customScalarAdapters, value.createClip)
    }
  }

  object CreateClip : Adapter<CreateClipMutation.CreateClip> {
    val RESPONSE_NAMES: List<String> = listOf("clip", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateClipMutation.CreateClip {
      var _clip: CreateClipMutation.Clip? = null
      var _error: CreateClipMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the clip object so Clip.fromJson can rewind it; a JSON null clip is
          // handled by nullable() and never reaches Clip.
          0 -> _clip = Clip.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // error uses a plain obj(), since Error never rewinds.
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields stay null when their keys are absent, so a response with neither, or with
      // both, still builds a CreateClip.
      return CreateClipMutation.CreateClip(
        clip = _clip,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateClipMutation.CreateClip,
    ) {
      writer.name("clip")
      Clip.obj(true).nullable().toJson(writer, customScalarAdapters, value.clip)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Clip : Adapter<CreateClipMutation.Clip> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateClipMutation.Clip {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds the buffered clip object so ClipModelFragment reads every field from the start,
      // __typename included.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      // !! throws if the clip object had no __typename key.
      return CreateClipMutation.Clip(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateClipMutation.Clip,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // ClipModelFragment adds its fields to the clip object after __typename, under no key of its
      // own.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  object Error : Adapter<CreateClipMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateClipMutation.Error {
      var _code: CreateClipErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null code into null; any other value is parsed by
          // CreateClipErrorCode_ResponseAdapter.
          0 -> _code = CreateClipErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CreateClipMutation.Error(
        code = _code
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CreateClipMutation.Error,
    ) {
      writer.name("code")
      // A null code is written out as "code": null rather than being omitted.
      CreateClipErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
