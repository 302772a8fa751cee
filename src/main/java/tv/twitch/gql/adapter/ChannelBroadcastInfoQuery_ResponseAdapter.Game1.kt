package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.fragment.`GameModelFragmentImpl_ResponseAdapter$GameModelFragment`

/**
 * Same fields and steps as the Game adapter, but it builds ChannelBroadcastInfoQuery.Game1
 * instead.
 */
object `ChannelBroadcastInfoQuery_ResponseAdapter$Game1` : Adapter<ChannelBroadcastInfoQuery.Game1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "isMature", "isRestrictedForCurrentUserAndRegion")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Game1 {
      var __typename: String? = null
      var isMature: Boolean? = null
      var isRestrictedForCurrentUserAndRegion: Boolean? = null
      while (true) {
        // The branch indexes match positions in RESPONSE_NAMES, so reordering that list means
        // renumbering these branches. An unlisted result stops the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> isRestrictedForCurrentUserAndRegion = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without the rewind, the fragment adapter would start at the end of the object and find
      // nothing to read.
      reader.rewind()
      val gameModelFragment = `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.fromJson(reader,
          customScalarAdapters)
      // A missing __typename, isMature or isRestrictedForCurrentUserAndRegion makes the matching
      // !! throw.
      return ChannelBroadcastInfoQuery.Game1(
        __typename = __typename!!,
        isMature = isMature!!,
        isRestrictedForCurrentUserAndRegion = isRestrictedForCurrentUserAndRegion!!,
        gameModelFragment = gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.Game1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("isMature")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
      writer.name("isRestrictedForCurrentUserAndRegion")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isRestrictedForCurrentUserAndRegion)
      // The fragment writes its fields into the current object with no name of its own first.
      `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }
