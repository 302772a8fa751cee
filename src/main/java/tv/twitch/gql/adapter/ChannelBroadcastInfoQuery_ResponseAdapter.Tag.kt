package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.fragment.`TagModelFragmentImpl_ResponseAdapter$TagModelFragment`

/**
 * Only __typename is picked out here. The tag model fragment supplies the rest from the same
 * object.
 */
object `ChannelBroadcastInfoQuery_ResponseAdapter$Tag` : Adapter<ChannelBroadcastInfoQuery.Tag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Tag {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads from the object's start, so the rewind must come before it. User wraps
      // this adapter in obj(true) so the rewind can happen.
      reader.rewind()
      val tagModelFragment = `TagModelFragmentImpl_ResponseAdapter$TagModelFragment`.fromJson(reader,
          customScalarAdapters)
      return ChannelBroadcastInfoQuery.Tag(
        __typename = __typename!!,
        tagModelFragment = tagModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.Tag
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes straight after __typename into the same object.
      `TagModelFragmentImpl_ResponseAdapter$TagModelFragment`.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
