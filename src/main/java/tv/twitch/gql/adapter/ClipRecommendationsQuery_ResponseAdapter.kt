/*
 * Converts the clip-recommendations query response between JSON and Kotlin along a chain of nested
 * objects. Data holds a nullable clip, Clip a nullable relatedClips, and RelatedClips a nullable
 * list named combined. Each Combined element is parsed by the clip-model fragment adapter after
 * its __typename is read. Every level above the elements is nullable, so a null at any level ends
 * the chain there with a null field.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ClipRecommendationsQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter

object ClipRecommendationsQuery_ResponseAdapter {
  object Data : Adapter<ClipRecommendationsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("clip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRecommendationsQuery.Data {
      var _clip: ClipRecommendationsQuery.Clip? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This clip is read with plain obj(), because Clip here never rewinds; only the Combined
          // elements need buffering.
          0 -> _clip = Clip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipRecommendationsQuery.Data(
        clip = _clip
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRecommendationsQuery.Data,
    ) {
      writer.name("clip")
      Clip.obj().nullable().toJson(writer, customScalarAdapters, value.clip)
    }
  }

  object Clip : Adapter<ClipRecommendationsQuery.Clip> {
    val RESPONSE_NAMES: List<String> = listOf("relatedClips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRecommendationsQuery.Clip {
      var _relatedClips: ClipRecommendationsQuery.RelatedClips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _relatedClips = RelatedClips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipRecommendationsQuery.Clip(
        relatedClips = _relatedClips
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRecommendationsQuery.Clip,
    ) {
      writer.name("relatedClips")
      RelatedClips.obj().nullable().toJson(writer, customScalarAdapters, value.relatedClips)
    }
  }

  object RelatedClips : Adapter<ClipRecommendationsQuery.RelatedClips> {
    val RESPONSE_NAMES: List<String> = listOf("combined")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRecommendationsQuery.RelatedClips {
      var _combined: List<ClipRecommendationsQuery.Combined>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each element so Combined.fromJson can rewind it; a null array gives
          // null and an empty array an empty list. For example, three clip objects in combined
          // yield a three-element list, each object read twice: once for __typename and once by
          // the fragment.
          0 -> _combined = Combined.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClipRecommendationsQuery.RelatedClips(
        combined = _combined
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRecommendationsQuery.RelatedClips,
    ) {
      writer.name("combined")
      Combined.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.combined)
    }
  }

  object Combined : Adapter<ClipRecommendationsQuery.Combined> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClipRecommendationsQuery.Combined {
      var ___typename: String? = null

      // The first pass picks up only __typename; the clip-model fields are read in the second pass
      // after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Resets the buffered reader to the start of this element so the fragment adapter reads it
      // whole.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      // An element lacking __typename makes !! throw, which fails reading of the whole combined
      // list.
      return ClipRecommendationsQuery.Combined(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClipRecommendationsQuery.Combined,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields directly after __typename in the same object, matching the
      // flat shape read above.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }
}
