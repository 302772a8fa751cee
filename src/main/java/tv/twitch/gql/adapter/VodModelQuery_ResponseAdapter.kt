/*
 * Reads and writes the response of VodModelQuery. Data holds an optional Video, and apart from
 * __typename the Video's content comes from one fragment. Data reads the video through obj(true)
 * so the object is buffered, and Video then collects __typename, rewinds, and passes the whole
 * object to the fragment adapter. toJson writes __typename and then lets the fragment write its
 * fields into the same object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VodModelQuery
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter

object VodModelQuery_ResponseAdapter {
  object Data : Adapter<VodModelQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodModelQuery.Data {
      var _video: VodModelQuery.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is what gives Video a buffered object it can rewind. A null or missing
          // "video" leaves the field null.
          0 -> _video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VodModelQuery.Data(
        video = _video
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodModelQuery.Data) {
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Video : Adapter<VodModelQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodModelQuery.Video {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind is needed because the loop above has already walked past every key, and the
      // fragment adapter must start from the first key.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      // A missing __typename is caught only after the fragment has been parsed, when !! throws a
      // NullPointerException.
      return VodModelQuery.Video(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodModelQuery.Video) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields right after __typename with no key of its own, so the video
      // is written as one flat object.
      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }
}
