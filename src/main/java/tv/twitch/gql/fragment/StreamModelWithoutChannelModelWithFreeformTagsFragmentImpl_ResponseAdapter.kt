/*
 * Reads and writes StreamModelWithoutChannelModelWithFreeformTagsFragment, whose JSON object holds
 * __typename and freeformTags alongside the fields of StreamModelWithoutChannelModelFragment.
 * fromJson first picks out its own two keys, then rewinds the reader and gives the whole object to
 * the stream fragment adapter. Each FreeformTag entry does the same with FreeformTagFragment. Both
 * adapters therefore need a reader that can rewind: the tags are wrapped in obj(true), and the
 * top-level caller must supply a rewindable reader too.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter {
  public object StreamModelWithoutChannelModelWithFreeformTagsFragment : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment> {
    /**
     * Only these two keys are read in the first pass; stream fields such as id are passed over
     * here and read after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "freeformTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment {
      var ___typename: String? = null
      var _freeformTags: List<tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment.FreeformTag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Buffered with obj(true) because the FreeformTag adapter rewinds each element; a null
          // or missing freeformTags key leaves the property null.
          1 -> _freeformTags = FreeformTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewind is needed because the loop has moved past the object's end, and the stream
      // adapter must see id, restrictionOptions and the other fields from the beginning.
      reader.rewind()
      // A failure inside the stream adapter, such as a missing id or restrictionOptions,
      // propagates out of this method.
      val _streamModelWithoutChannelModelFragment = StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment(
        __typename = ___typename!!,
        streamModelWithoutChannelModelFragment = _streamModelWithoutChannelModelFragment,
        freeformTags = _freeformTags
      )
    }

    /**
     * Writes __typename and freeformTags first, then the stream fragment's keys into the same
     * object, so the output is one flat object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("freeformTags")
      FreeformTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.freeformTags)
      StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.toJson(writer, customScalarAdapters, value.streamModelWithoutChannelModelFragment)
    }
  }

  public object FreeformTag : Adapter<tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment.FreeformTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Uses two passes like the parent adapter: __typename first, then, after rewind, the
     * FreeformTagFragment adapter over the same element.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment.FreeformTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _freeformTagFragment = FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment.FreeformTag(
        __typename = ___typename!!,
        freeformTagFragment = _freeformTagFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment.FreeformTag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.toJson(writer, customScalarAdapters, value.freeformTagFragment)
    }
  }
}
