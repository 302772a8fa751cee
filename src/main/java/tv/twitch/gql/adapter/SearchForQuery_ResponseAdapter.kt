package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter

object SearchForQuery_ResponseAdapter {
  object PageInfo3: Adapter<SearchForQuery.PageInfo3> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.PageInfo3 {
      var hasNextPage: Boolean? = null

      // selectName gives the index of the next wanted key and skips keys not in RESPONSE_NAMES. It
      // returns -1 at the end of the object, which ends the loop. Keys may arrive in any order,
      // and a repeated key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage is required. If the key never appeared, !! throws NullPointerException instead
      // of building a partial result.
      return SearchForQuery.PageInfo3(
        hasNextPage = hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.PageInfo3) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object Stream: Adapter<SearchForQuery.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * This reads __typename, then hands the same object to the fragment adapter. A missing
     * __typename makes the !! below throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Stream {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      // The fragment adapter gets the whole object, including __typename, so the loop above must
      // have run to the end of the object first. Rewinding needs a reader that still holds this
      // object's fields.
      val streamModelWithoutChannelModelWithFreeformTagsFragment = StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      return SearchForQuery.Stream(
        __typename = __typename!!,
        streamModelWithoutChannelModelWithFreeformTagsFragment = streamModelWithoutChannelModelWithFreeformTagsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.Stream) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name() comes before this call. The fragment writes its own fields into the same open
      // object, so its keys sit beside __typename rather than under a nested key.
      StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithoutChannelModelWithFreeformTagsFragment)
    }
  }

  object Stream1: Adapter<SearchForQuery.Stream1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Stream1 {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      val streamModelWithoutChannelModelWithFreeformTagsFragment = StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      return SearchForQuery.Stream1(
        __typename = __typename!!,
        streamModelWithoutChannelModelWithFreeformTagsFragment = streamModelWithoutChannelModelWithFreeformTagsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.Stream1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithoutChannelModelWithFreeformTagsFragment)
    }
  }

  object Stream2: Adapter<SearchForQuery.Stream2> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "freeformTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Stream2 {
      var __typename: String? = null
      var freeformTags: List<SearchForQuery.FreeformTag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each tag object before reading it, so its adapter may rewind. The
          // list itself may be null, but its elements may not.
          1 -> freeformTags = FreeformTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      // Stream2 reads freeformTags itself and pairs them with the fragment that has no freeform
      // tags, unlike Stream and Stream1.
      val streamModelWithoutChannelModelFragment = StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.fromJson(reader, customScalarAdapters)

      return SearchForQuery.Stream2(
        __typename = __typename!!,
        freeformTags = freeformTags,
        streamModelWithoutChannelModelFragment = streamModelWithoutChannelModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.Stream2) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("freeformTags")
      FreeformTag.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.freeformTags)
      StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.toJson(writer, customScalarAdapters, value.streamModelWithoutChannelModelFragment)
    }
  }

  object RelatedLiveChannels: Adapter<SearchForQuery.RelatedLiveChannels> {
    private val RESPONSE_NAMES: List<String> = listOf("items", "score")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.RelatedLiveChannels {
      var items: List<SearchForQuery.Item4>? = null
      var score: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each item, so an adapter that rewinds can read it again. A null list
          // is allowed, but null elements are not.
          0 -> items = Item4.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> score = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are optional, so absent keys give nulls rather than an error.
      return SearchForQuery.RelatedLiveChannels(
        items = items,
        score = score
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.RelatedLiveChannels) {
      writer.name("items")
      Item4.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
      writer.name("score")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }

  object SearchFor: Adapter<SearchForQuery.SearchFor> {
    private val RESPONSE_NAMES: List<String> = listOf("games", "videos", "channels", "channelsWithTag", "relatedLiveChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.SearchFor {
      var games: SearchForQuery.Games? = null
      var videos: SearchForQuery.Videos? = null
      var channels: SearchForQuery.Channels? = null
      var channelsWithTag: SearchForQuery.ChannelsWithTag? = null
      var relatedLiveChannels: SearchForQuery.RelatedLiveChannels? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> games = Games.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> videos = Videos.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> channels = Channels.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> channelsWithTag = ChannelsWithTag.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> relatedLiveChannels = RelatedLiveChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every section is optional. A response that names only some of them gives nulls for the
      // rest.
      return SearchForQuery.SearchFor(
        games = games,
        videos = videos,
        channels = channels,
        channelsWithTag = channelsWithTag,
        relatedLiveChannels = relatedLiveChannels
      )
    }

    /**
     * Every key is always written, with JSON null for an absent section, so the output holds all
     * five keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.SearchFor) {
      writer.name("games")
      Games.obj().nullable().toJson(writer, customScalarAdapters, value.games)
      writer.name("videos")
      Videos.obj().nullable().toJson(writer, customScalarAdapters, value.videos)
      writer.name("channels")
      Channels.obj().nullable().toJson(writer, customScalarAdapters, value.channels)
      writer.name("channelsWithTag")
      ChannelsWithTag.obj().nullable().toJson(writer, customScalarAdapters, value.channelsWithTag)
      writer.name("relatedLiveChannels")
      RelatedLiveChannels.obj().nullable().toJson(writer, customScalarAdapters, value.relatedLiveChannels)
    }
  }

  object Self: Adapter<SearchForQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("follower", "canFollow")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Self {
      var follower: SearchForQuery.Follower? = null
      var canFollow: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> follower = Follower.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> canFollow = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // follower may be absent, but a missing canFollow throws on !!.
      return SearchForQuery.Self(
        follower = follower,
        canFollow = canFollow!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.Self) {
      writer.name("follower")
      Follower.obj().nullable().toJson(writer, customScalarAdapters, value.follower)
      writer.name("canFollow")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.canFollow)
    }
  }
}
