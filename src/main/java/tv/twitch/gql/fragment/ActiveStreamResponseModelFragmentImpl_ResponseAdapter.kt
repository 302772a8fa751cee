/*
 * Converts ActiveStreamResponseModelFragment between JSON and Kotlin. The outer adapter reads the
 * stream field through a buffered, nullable Stream adapter. Stream takes __typename in one pass,
 * rewinds the buffered object, and passes it whole to StreamModelFragmentImpl_ResponseAdapter, so
 * __typename and the fragment come from one JSON object. Writing reverses this, putting __typename
 * and the fragment fields side by side.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object ActiveStreamResponseModelFragmentImpl_ResponseAdapter {
  public object ActiveStreamResponseModelFragment : Adapter<tv.twitch.gql.fragment.ActiveStreamResponseModelFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActiveStreamResponseModelFragment {
      var _stream: tv.twitch.gql.fragment.ActiveStreamResponseModelFragment.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) is needed because Stream's fromJson calls rewind, which relies on the object
          // having been buffered. A JSON null stream becomes null.
          0 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ActiveStreamResponseModelFragment(
        stream = _stream
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActiveStreamResponseModelFragment,
    ) {
      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  public object Stream : Adapter<tv.twitch.gql.fragment.ActiveStreamResponseModelFragment.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActiveStreamResponseModelFragment.Stream {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the stream object so the fragment adapter sees every field,
      // __typename included.
      reader.rewind()
      val _streamModelFragment = StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.fromJson(reader, customScalarAdapters)

      // A stream object without __typename throws at the !!, after the fragment parse has already
      // run.
      return tv.twitch.gql.fragment.ActiveStreamResponseModelFragment.Stream(
        __typename = ___typename!!,
        streamModelFragment = _streamModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActiveStreamResponseModelFragment.Stream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the stream's own JSON object, directly after
      // __typename.
      StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.toJson(writer, customScalarAdapters, value.streamModelFragment)
    }
  }
}
