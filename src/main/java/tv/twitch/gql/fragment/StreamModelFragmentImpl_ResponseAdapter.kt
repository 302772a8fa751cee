/*
 * Converts StreamModelFragment and its StreamBroadcaster between JSON and the model classes. Each
 * adapter reads the fields it owns from a JSON object, rewinds the reader, and then passes that
 * same object to an embedded fragment adapter. As a result, one JSON object fills both the outer
 * fields and the fragment's fields. Writing works the same way: the adapter writes its own fields
 * first, then the fragment adds its fields to the same object without a key of its own.
 * StreamModelFragment hands the broadcaster to StreamBroadcaster, which in turn hands off to the
 * ChannelModelFragment adapter.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object StreamModelFragmentImpl_ResponseAdapter {
  /**
   * An [Adapter] that can serialize instances of the StreamModelFragment model.
   */
  public object StreamModelFragment : Adapter<tv.twitch.gql.fragment.StreamModelFragment> {
    /**
     * Lists only the fields owned here, since the embedded fragment adapter reads the rest of the
     * object itself.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "streamBroadcaster"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StreamModelFragment {
      var __typename_: String? = null
      var streamBroadcaster_: tv.twitch.gql.fragment.StreamModelFragment.StreamBroadcaster? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) reads the broadcaster object in buffered form, which lets
          // StreamBroadcaster.fromJson rewind it, and nullable() turns a JSON null into a null
          // broadcaster.
          1 -> streamBroadcaster_ = StreamBroadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Goes back to the start of this object so the fragment adapter sees all of its keys,
      // including __typename and streamBroadcaster, which were already consumed above.
      reader.rewind()
      val streamModelWithoutChannelModelFragment = StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.fromJson(reader, customScalarAdapters)
      // __typename must have been present, while streamBroadcaster may stay null, either because
      // it was absent or because it was JSON null.
      return tv.twitch.gql.fragment.StreamModelFragment(
        __typename = __typename_!!,
        streamBroadcaster = streamBroadcaster_,
        streamModelWithoutChannelModelFragment = streamModelWithoutChannelModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("streamBroadcaster")
      StreamBroadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.streamBroadcaster)
      // There is no writer.name call here: the fragment's fields go into the current object next
      // to __typename and streamBroadcaster.
      StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.toJson(writer, customScalarAdapters, value.streamModelWithoutChannelModelFragment)
    }
  }

  /**
   * An [Adapter] that can serialize instances of the StreamModelFragment.StreamBroadcaster model.
   */
  public object StreamBroadcaster :
      Adapter<tv.twitch.gql.fragment.StreamModelFragment.StreamBroadcaster> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StreamModelFragment.StreamBroadcaster {
      var __typename_: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename_ = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Uses the same rewind step as the outer adapter, so the channel fragment reads the
      // broadcaster object again from its start.
      reader.rewind()
      val channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.StreamModelFragment.StreamBroadcaster(
        __typename = __typename_!!,
        channelModelFragment = channelModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StreamModelFragment.StreamBroadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
    }
  }
}
