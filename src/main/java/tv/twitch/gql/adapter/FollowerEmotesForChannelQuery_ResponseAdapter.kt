/*
 * Parses and rewrites the FollowerEmotesForChannelQuery response: Data holds a nullable User, User
 * a nullable Channel, and Channel a nullable list of LocalEmoteSet entries. Each LocalEmoteSet
 * reads its __typename, rewinds the buffered reader and hands the same object to EmoteSetFragment,
 * so the emote set's own fields are parsed by the fragment adapter rather than here. Every
 * fromJson loops over selectName until it returns a value with no branch, which lets keys appear
 * in any order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.FollowerEmotesForChannelQuery
import tv.twitch.gql.fragment.EmoteSetFragment
import tv.twitch.gql.fragment.EmoteSetFragmentImpl_ResponseAdapter

object FollowerEmotesForChannelQuery_ResponseAdapter {
  object Data : Adapter<FollowerEmotesForChannelQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowerEmotesForChannelQuery.Data {
      var _user: FollowerEmotesForChannelQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent user leaves Data.user null, and the levels below are then never read.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowerEmotesForChannelQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowerEmotesForChannelQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<FollowerEmotesForChannelQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowerEmotesForChannelQuery.User {
      var _channel: FollowerEmotesForChannelQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // channel is nullable at this level as well, so a user without a channel is kept with
          // channel = null.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowerEmotesForChannelQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowerEmotesForChannelQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<FollowerEmotesForChannelQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("localEmoteSets")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowerEmotesForChannelQuery.Channel {
      var _localEmoteSets: List<FollowerEmotesForChannelQuery.LocalEmoteSet>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself may be null, but its entries carry no nullable() wrapper, unlike edges
          // in FollowedUpcomingStreamsQuery. obj(true) buffers each entry so LocalEmoteSet can
          // rewind it, and an empty array gives an empty list.
          0 -> _localEmoteSets = LocalEmoteSet.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowerEmotesForChannelQuery.Channel(
        localEmoteSets = _localEmoteSets
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowerEmotesForChannelQuery.Channel,
    ) {
      writer.name("localEmoteSets")
      LocalEmoteSet.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.localEmoteSets)
    }
  }

  object LocalEmoteSet : Adapter<FollowerEmotesForChannelQuery.LocalEmoteSet> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowerEmotesForChannelQuery.LocalEmoteSet {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of the buffered entry so EmoteSetFragment sees the whole object,
      // including fields the __typename loop passed over.
      reader.rewind()
      val _emoteSetFragment = EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: an entry without it throws NullPointerException here, after the
      // fragment has already been parsed.
      return FollowerEmotesForChannelQuery.LocalEmoteSet(
        __typename = ___typename!!,
        emoteSetFragment = _emoteSetFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowerEmotesForChannelQuery.LocalEmoteSet,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename inside the same JSON object; no nested object is
      // opened for them.
      EmoteSetFragmentImpl_ResponseAdapter.EmoteSetFragment.toJson(writer, customScalarAdapters, value.emoteSetFragment)
    }
  }
}
