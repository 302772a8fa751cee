package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.fragment.`LiveUpNotificationFragmentImpl_ResponseAdapter$LiveUpNotificationFragment`

/**
 * Only __typename is read by name. All other fields come from the live-up notification fragment,
 * which parses the same object.
 */
object `ChannelBroadcastInfoQuery_ResponseAdapter$LiveUpNotificationInfo` : Adapter<ChannelBroadcastInfoQuery.LiveUpNotificationInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.LiveUpNotificationInfo {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has reached the end of the object, and rewinding brings the reader back to its
      // start for the fragment. The caller must pass in a rewindable reader.
      reader.rewind()
      val liveUpNotificationFragment =
          `LiveUpNotificationFragmentImpl_ResponseAdapter$LiveUpNotificationFragment`.fromJson(reader,
          customScalarAdapters)
      // __typename!! throws when the response lacks it.
      return ChannelBroadcastInfoQuery.LiveUpNotificationInfo(
        __typename = __typename!!,
        liveUpNotificationFragment = liveUpNotificationFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.LiveUpNotificationInfo
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      `LiveUpNotificationFragmentImpl_ResponseAdapter$LiveUpNotificationFragment`.toJson(writer, customScalarAdapters, value.liveUpNotificationFragment)
    }
  }
