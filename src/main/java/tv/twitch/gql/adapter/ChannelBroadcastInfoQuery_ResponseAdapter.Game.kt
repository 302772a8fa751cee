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
 * Reads and writes one flat JSON object. The three listed fields and the game model fragment's
 * fields all sit side by side in it.
 */
object `ChannelBroadcastInfoQuery_ResponseAdapter$Game` : Adapter<ChannelBroadcastInfoQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "isMature", "isRestrictedForCurrentUserAndRegion")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelBroadcastInfoQuery.Game {
      var __typename: String? = null
      var isMature: Boolean? = null
      var isRestrictedForCurrentUserAndRegion: Boolean? = null
      while (true) {
        // selectName returns the index into RESPONSE_NAMES, so the branch numbers must follow the
        // list's order. Any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> isMature = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> isRestrictedForCurrentUserAndRegion = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The loop has already consumed the object. The fragment adapter reads it again from the
      // start, so the reader must be rewindable, which is why callers wrap this in obj(true).
      reader.rewind()
      val gameModelFragment = `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.fromJson(reader,
          customScalarAdapters)
      // Each !! throws if its field was absent or null, so all three fields are required in the
      // response.
      return ChannelBroadcastInfoQuery.Game(
        __typename = __typename!!,
        isMature = isMature!!,
        isRestrictedForCurrentUserAndRegion = isRestrictedForCurrentUserAndRegion!!,
        gameModelFragment = gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelBroadcastInfoQuery.Game
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("isMature")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isMature)
      writer.name("isRestrictedForCurrentUserAndRegion")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isRestrictedForCurrentUserAndRegion)
      `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }
