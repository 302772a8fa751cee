/*
 * Converts the combined stream-and-freeform-tags fragment between JSON and its data classes.
 * Reading collects the fields named in RESPONSE_NAMES in one pass, rewinds the reader, and then
 * lets the fragment adapter read the same object again, so the incoming reader must support
 * rewind. Each tag is read the same way inside its own buffered object. Writing emits the local
 * fields and then the fragment's fields into a single JSON object that the caller has already
 * opened.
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

object StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter {
  object StreamModelWithFreeformTagsFragment :
      Adapter<tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment> {
    /**
     * selectName returns a name's position in this list, so the order here fixes the branch
     * numbers used in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "freeformTags",
    )

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment {
      var __typename: String? = null
      var freeformTags: List<tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment.FreeformTag>? = null
      // The loop ends on the first selectName result other than 0 or 1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each tag object so that FreeformTag.fromJson can rewind within it,
          // and the outer nullable turns a JSON null into a null list.
          1 -> freeformTags = FreeformTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the same object again from the start
      reader.rewind()
      val streamModelFragment = StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.fromJson(reader,
          customScalarAdapters)
      // A response without __typename fails at the !! below with a NullPointerException.
      return tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment(
        __typename = __typename!!,
        freeformTags = freeformTags,
        streamModelFragment = streamModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("freeformTags")
      FreeformTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.freeformTags)
      // No beginObject or endObject is called here, so the fragment's fields go into the same
      // object as the two fields above.
      StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.toJson(writer, customScalarAdapters,
          value.streamModelFragment)
    }
  }

  object FreeformTag : Adapter<tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment.FreeformTag> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment.FreeformTag {
      var __typename: String? = null
      // Only __typename is read directly, and every other field of the tag comes from the fragment
      // adapter after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment adapter reads the same object again from the start
      reader.rewind()
      val freeformTagFragment =
          FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment.FreeformTag(
        __typename = __typename!!,
        freeformTagFragment = freeformTagFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment.FreeformTag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same tag object, which is opened and closed outside this
      // method.
      FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.toJson(writer, customScalarAdapters,
          value.freeformTagFragment)
    }
  }
}
