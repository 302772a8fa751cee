package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.fragment.`ChannelModelFragmentImpl_ResponseAdapter$ChannelModelFragment`
import tv.twitch.gql.fragment.`UserAdPropertiesFragmentImpl_ResponseAdapter$UserAdPropertiesFragment`

/**
 * Only __typename is required. lastBroadcast, broadcastSettings, tags and freeformTags may each be
 * absent or null.
 */
object `ChannelBroadcastInfoQuery_ResponseAdapter$User` : Adapter<ChannelBroadcastInfoQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "lastBroadcast",
        "broadcastSettings", "tags", "freeformTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.User {
      var __typename: String? = null
      var lastBroadcast: ChannelBroadcastInfoQuery.LastBroadcast? = null
      var broadcastSettings: ChannelBroadcastInfoQuery.BroadcastSettings? = null
      var tags: List<ChannelBroadcastInfoQuery.Tag?>? = null
      var freeformTags: List<ChannelBroadcastInfoQuery.FreeformTag?>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // LastBroadcast never rewinds, so plain obj() without buffering is enough for it.
          1 -> lastBroadcast = `ChannelBroadcastInfoQuery_ResponseAdapter$LastBroadcast`.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> broadcastSettings = `ChannelBroadcastInfoQuery_ResponseAdapter$BroadcastSettings`.obj().nullable().fromJson(reader, customScalarAdapters)
          // obj(true) buffers each tag so the Tag adapter can rewind it. list() reads a JSON
          // array, and nullable() lets the whole array be null.
          3 -> tags = `ChannelBroadcastInfoQuery_ResponseAdapter$Tag`.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          4 -> freeformTags = `ChannelBroadcastInfoQuery_ResponseAdapter$FreeformTag`.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both fragment adapters read the object from its start, after the loop above has already
      // consumed it.
      reader.rewind()
      val channelModelFragment = `ChannelModelFragmentImpl_ResponseAdapter$ChannelModelFragment`.fromJson(reader,
          customScalarAdapters)
      // A second rewind is needed because the channel model fragment left the reader at the end
      // again. With a rewind before each fragment, their order does not matter.
      reader.rewind()
      val userAdPropertiesFragment =
          `UserAdPropertiesFragmentImpl_ResponseAdapter$UserAdPropertiesFragment`.fromJson(reader,
          customScalarAdapters)
      return ChannelBroadcastInfoQuery.User(
        __typename = __typename!!,
        lastBroadcast = lastBroadcast,
        broadcastSettings = broadcastSettings,
        tags = tags,
        freeformTags = freeformTags,
        channelModelFragment = channelModelFragment,
        userAdPropertiesFragment = userAdPropertiesFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.User
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("lastBroadcast")
      `ChannelBroadcastInfoQuery_ResponseAdapter$LastBroadcast`.obj().nullable().toJson(writer, customScalarAdapters, value.lastBroadcast)
      writer.name("broadcastSettings")
      `ChannelBroadcastInfoQuery_ResponseAdapter$BroadcastSettings`.obj().nullable().toJson(writer, customScalarAdapters, value.broadcastSettings)
      writer.name("tags")
      `ChannelBroadcastInfoQuery_ResponseAdapter$Tag`.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.tags)
      writer.name("freeformTags")
      `ChannelBroadcastInfoQuery_ResponseAdapter$FreeformTag`.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.freeformTags)
      // Both fragments write their fields into this same object after the named fields, with no
      // enclosing name.
      `ChannelModelFragmentImpl_ResponseAdapter$ChannelModelFragment`.toJson(writer, customScalarAdapters, value.channelModelFragment)
      `UserAdPropertiesFragmentImpl_ResponseAdapter$UserAdPropertiesFragment`.toJson(writer, customScalarAdapters, value.userAdPropertiesFragment)
    }
  }
