/*
 * Converts the clip query response between JSON and Kotlin. Data reads the nullable clip; Clip
 * reads its __typename, rewinds, and lets the clip-model fragment adapter parse the same object.
 * toJson reverses this, writing __typename and then the fragment's fields into one object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ClipQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter

object ClipQuery_ResponseAdapter {
  object Data : Adapter<ClipQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("clip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipQuery.Data {
      var _clip: ClipQuery.Clip? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the clip object so Clip.fromJson can rewind it, since rewinding
          // needs a buffered reader.
          0 -> _clip = Clip.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipQuery.Data(
        clip = _clip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipQuery.Data,
    ) {
      writer.name("clip")
      Clip.obj(true).nullable().toJson(writer, customScalarAdapters, value.clip)
    }
  }

  object Clip : Adapter<ClipQuery.Clip> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipQuery.Clip {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This starts a second pass over the same object: the fragment adapter reads the clip's
      // fields from the start, after the first pass took __typename.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      // A clip with no __typename throws here via !!, after the fragment has already been parsed.
      return ClipQuery.Clip(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipQuery.Clip,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Written without a name, so the fragment's fields sit alongside __typename.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }
}
