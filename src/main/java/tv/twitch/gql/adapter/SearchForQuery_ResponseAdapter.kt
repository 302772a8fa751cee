/*
 * Converts the JSON response of the SearchForQuery GraphQL operation to and from its Kotlin model
 * classes, with one Apollo Adapter object per nested selection. Reading starts at Data, which
 * passes the searchFor object to SearchFor. SearchFor hands the games, videos, channels,
 * channelsWithTag and relatedLiveChannels sections to their own adapters, and from there down to
 * items, streams, tags and page info. Each fromJson walks the object's field names with
 * selectName, stores each match in a local variable, then builds the model, applying !! to the
 * fields the model needs non-null. Adapters that also carry a fragment rewind the reader so the
 * fragment adapter can read the same object again, which is why their callers wrap them with
 * obj(true). Each toJson writes the same fields by name and leaves the object braces to whoever
 * calls it.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.fragment.FreeformTagFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.FreeformTagFragment
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelFragment
import tv.twitch.gql.fragment.StreamModelWithoutChannelModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.Time

/**
 * Holds no mutable state: every nested adapter keeps only an immutable RESPONSE_NAMES list, so the
 * obj(), list() and nullable() wrappers built on each call can share them freely.
 */
object SearchForQuery_ResponseAdapter {
  /**
   * Reads the pageInfo object of the channelsWithTag section, which ChannelsWithTag requires to be
   * present.
   */
  object PageInfo3: Adapter<SearchForQuery.PageInfo3> {
    /**
     * selectName returns a position in this list, and the when branches below are keyed by those
     * positions, so hasNextPage is branch 0.
     */
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.PageInfo3 {
      var hasNextPage: Boolean? = null

      // selectName gives the index of the next field name found in RESPONSE_NAMES; any result that
      // no branch matches goes to else and ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {} the loop ends at once, hasNextPage stays null and the !! throws
      // NullPointerException instead of building a PageInfo3.
      return SearchForQuery.PageInfo3(
        hasNextPage = hasNextPage!!
      )
    }

    /**
     * Writes only the name and the value; the surrounding braces come from the PageInfo3.obj()
     * wrapper in ChannelsWithTag.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.PageInfo3) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Reads the stream of a channels entry (Item2): it keeps __typename itself and takes the rest of
   * the stream's data from the stream fragment adapter.
   */
  object Stream: Adapter<SearchForQuery.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Stream {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null here would have to pass through the non-null StringAdapter, so __typename
          // is expected as a real string.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      val streamModelWithoutChannelModelWithFreeformTagsFragment = StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, so a stream object without it fails here with
      // NullPointerException, even though the fragment read has already finished.
      return SearchForQuery.Stream(
        __typename = __typename!!,
        streamModelWithoutChannelModelWithFreeformTagsFragment = streamModelWithoutChannelModelWithFreeformTagsFragment
      )
    }

    /**
     * No field name is written before the fragment call, so whatever the fragment adapter writes
     * lands in the same JSON object right after __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: SearchForQuery.Stream) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StreamModelWithoutChannelModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithoutChannelModelWithFreeformTagsFragment)
    }
  }

  /**
   * Reads and writes exactly like Stream, but for the stream of a channelsWithTag entry (Item3).
   * Both use the same fragment adapter and build separate model classes.
   */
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

  /**
   * Stream of a relatedLiveChannels entry (Item4). Unlike Stream and Stream1, it reads
   * freeformTags itself and pairs them with a different stream fragment adapter.
   */
  object Stream2: Adapter<SearchForQuery.Stream2> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "freeformTags")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Stream2 {
      var __typename: String? = null
      var freeformTags: List<SearchForQuery.FreeformTag>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // freeformTags may be null or absent. Every element goes through FreeformTag, which
          // rewinds, so obj(true) buffers each tag object before it is read.
          1 -> freeformTags = FreeformTag.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment reads the same object again from its start
      reader.rewind()
      val streamModelWithoutChannelModelFragment = StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.fromJson(reader, customScalarAdapters)

      // Only __typename is forced non-null; a missing freeformTags simply stays null in the model.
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
      // The fragment output follows freeformTags inside the same object, because no name is
      // written before this call.
      StreamModelWithoutChannelModelFragmentImpl_ResponseAdapter.StreamModelWithoutChannelModelFragment.toJson(writer, customScalarAdapters, value.streamModelWithoutChannelModelFragment)
    }
  }

  /**
   * Unlike the other search sections, this one has no pageInfo or cursor and both of its fields
   * are optional, so {} yields RelatedLiveChannels(items = null, score = null) without throwing.
   */
  object RelatedLiveChannels: Adapter<SearchForQuery.RelatedLiveChannels> {
    private val RESPONSE_NAMES: List<String> = listOf("items", "score")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.RelatedLiveChannels {
      var items: List<SearchForQuery.Item4>? = null
      var score: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Item4 rewinds to read its channel fragment, so obj(true) buffers each list element; a
          // JSON null list gives items = null.
          0 -> items = Item4.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // score uses the nullable Int adapter here, whereas Games, Videos, Channels and
          // ChannelsWithTag read it with IntAdapter and require it.
          1 -> score = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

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

  /**
   * Top of the search result: each of the five sections is optional, so a missing or null section
   * becomes null in the model rather than an error.
   */
  object SearchFor: Adapter<SearchForQuery.SearchFor> {
    /**
     * The when branches below follow this order. For example, selectName returns 3 for
     * channelsWithTag and branch 3 sends it to ChannelsWithTag, so reordering the list without the
     * branches would mix up sections.
     */
    private val RESPONSE_NAMES: List<String> = listOf("games", "videos", "channels", "channelsWithTag", "relatedLiveChannels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.SearchFor {
      var games: SearchForQuery.Games? = null
      var videos: SearchForQuery.Videos? = null
      var channels: SearchForQuery.Channels? = null
      var channelsWithTag: SearchForQuery.ChannelsWithTag? = null
      var relatedLiveChannels: SearchForQuery.RelatedLiveChannels? = null

      // If a field name repeats, its branch runs again and the later value replaces the earlier
      // one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The sections are read with plain obj(), without buffering, because their adapters do
          // not rewind; only the item and stream adapters inside them do.
          0 -> games = Games.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> videos = Videos.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> channels = Channels.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> channelsWithTag = ChannelsWithTag.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> relatedLiveChannels = RelatedLiveChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchForQuery.SearchFor(
        games = games,
        videos = videos,
        channels = channels,
        channelsWithTag = channelsWithTag,
        relatedLiveChannels = relatedLiveChannels
      )
    }

    /**
     * All five names are written even for null sections, which the nullable() wrapper writes as
     * JSON null.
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

  /**
   * Reads the self object of a channels entry (Item2), where canFollow is required and follower
   * may be null.
   */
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

      // A self object without canFollow throws NullPointerException here; follower stays null when
      // it is absent or null.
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

  /**
   * @type [SearchForQuery.Channels]
   */
  object Channels : Adapter<SearchForQuery.Channels> {
    /**
     * Channel search section. Games, Videos and ChannelsWithTag share this four-field shape, but
     * each maps to its own item and page info types, here Item2 and PageInfo2.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "cursor",
        "items",
        "pageInfo",
        "score"
    )

    /**
     * cursor and items may be missing, but pageInfo and score must appear. For {"items": []}, the
     * loop ends with pageInfo still null and the pageInfo!! below throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Channels {
      var cursor: String? = null
      var items: List<SearchForQuery.Item2>? = null
      var pageInfo: SearchForQuery.PageInfo2? = null
      var score: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Item2 rewinds to read its channel fragment, so obj(true) buffers every element of the
          // list.
          1 -> items = Item2.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          // pageInfo has no nullable() wrapper, so unlike cursor and items a JSON null here is not
          // turned into a Kotlin null.
          2 -> pageInfo = PageInfo2.obj().fromJson(reader, customScalarAdapters)
          3 -> score = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchForQuery.Channels(
        cursor = cursor,
        items = items,
        pageInfo = pageInfo!!,
        score = score!!
      )
    }

    /**
     * Fields are written in RESPONSE_NAMES order, although reading does not depend on that order
     * because fromJson matches by name.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Channels
    ) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("items")
      Item2.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)

      writer.name("pageInfo")
      PageInfo2.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }

  /**
   * @type [SearchForQuery.ChannelsWithTag]
   */
  object ChannelsWithTag : Adapter<SearchForQuery.ChannelsWithTag> {
    /**
     * Channels-with-tag section, with the same shape and the same required fields as Channels but
     * built from Item3 and PageInfo3.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "cursor",
        "items",
        "pageInfo",
        "score"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.ChannelsWithTag {
      var cursor: String? = null
      var items: List<SearchForQuery.Item3>? = null
      var pageInfo: SearchForQuery.PageInfo3? = null
      var score: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Item3 rewinds as well, hence obj(true) for each element.
          1 -> items = Item3.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> pageInfo = PageInfo3.obj().fromJson(reader, customScalarAdapters)
          3 -> score = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException when pageInfo or score never appeared; cursor and items stay
      // null in that case.
      return SearchForQuery.ChannelsWithTag(
        cursor = cursor,
        items = items,
        pageInfo = pageInfo!!,
        score = score!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.ChannelsWithTag
    ) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("items")
      Item3.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)

      writer.name("pageInfo")
      PageInfo3.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }

  /**
   * @type [SearchForQuery.Data]
   */
  object Data : Adapter<SearchForQuery.Data> {
    /**
     * Root of the response data; searchFor is the only field it reads.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "searchFor"
    )

    /**
     * This method applies no !!, so an empty object still yields Data(searchFor = null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Data {
      var searchFor: SearchForQuery.SearchFor? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> searchFor =
              SearchFor.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchForQuery.Data(
        searchFor = searchFor
      )
    }

    /**
     * Writes only the searchFor member; the enclosing braces come from the caller, as with every
     * adapter in this object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Data
    ) {
      writer.name("searchFor")
      SearchFor.obj().nullable().toJson(writer, customScalarAdapters, value.searchFor)
    }
  }

  /**
   * @type [SearchForQuery.Follower]
   */
  object Follower : Adapter<SearchForQuery.Follower> {
    /**
     * Follower object inside Self, whose single notificationSettings field is optional.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "notificationSettings"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Follower {
      var notificationSettings: SearchForQuery.NotificationSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent notificationSettings leaves the value null; when it is present,
          // NotificationSettings requires isEnabled.
          0 -> notificationSettings =
              NotificationSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchForQuery.Follower(
        notificationSettings = notificationSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Follower
    ) {
      writer.name("notificationSettings")
      NotificationSettings.obj().nullable().toJson(writer, customScalarAdapters,
          value.notificationSettings)
    }
  }

  /**
   * @type [SearchForQuery.FreeformTag]
   */
  object FreeformTag : Adapter<SearchForQuery.FreeformTag> {
    /**
     * One tag from Stream2's freeformTags list: __typename is read here, and the rest comes from
     * the tag fragment adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.FreeformTag {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This works because Stream2 reads the list with obj(true); without that buffering, the
      // reader could not go back to the start of this tag object.
      reader.rewind()
      val freeformTagFragment =
          FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.fromJson(reader,
          customScalarAdapters)

      // __typename is mandatory, so a tag without it throws after the fragment read has finished.
      return SearchForQuery.FreeformTag(
        __typename = __typename!!,
        freeformTagFragment = freeformTagFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.FreeformTag
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The tag fragment's fields are written into this same tag object, right after __typename.
      FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.toJson(writer,
          customScalarAdapters, value.freeformTagFragment)
    }
  }

  /**
   * @type [SearchForQuery.Games]
   */
  object Games : Adapter<SearchForQuery.Games> {
    /**
     * Game search section: items use Item and pageInfo uses PageInfo.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "cursor",
        "items",
        "pageInfo",
        "score"
    )

    /**
     * Same rules as Channels: cursor and items are optional, while pageInfo and score are required
     * through !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Games {
      var cursor: String? = null
      var items: List<SearchForQuery.Item>? = null
      var pageInfo: SearchForQuery.PageInfo? = null
      var score: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Item rewinds to read its game fragment, so obj(true) buffers each element.
          1 -> items = Item.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          3 -> score = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchForQuery.Games(
        cursor = cursor,
        items = items,
        pageInfo = pageInfo!!,
        score = score!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Games
    ) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("items")
      Item.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }

  /**
   * @type [SearchForQuery.Item]
   */
  object Item : Adapter<SearchForQuery.Item> {
    /**
     * Game entry of the games list; its game data comes from the game fragment adapter after a
     * rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Item {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Relies on the buffering from Item.obj(true) in Games; the fragment then starts again at
      // the first field of this item.
      reader.rewind()
      val gameModelFragment =
          GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader,
          customScalarAdapters)

      return SearchForQuery.Item(
        __typename = __typename!!,
        gameModelFragment = gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Item
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters,
          value.gameModelFragment)
    }
  }

  /**
   * @type [SearchForQuery.Item1]
   */
  object Item1 : Adapter<SearchForQuery.Item1> {
    /**
     * Video entry of the videos list, read the same way as Item but with the video fragment
     * adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Item1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Buffered by Item1.obj(true) in Videos, so the video fragment can read this entry from its
      // first field.
      reader.rewind()
      val vodModelFragment =
          VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader,
          customScalarAdapters)

      return SearchForQuery.Item1(
        __typename = __typename!!,
        vodModelFragment = vodModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Item1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters,
          value.vodModelFragment)
    }
  }

  /**
   * Page info of the games section. PageInfo1, PageInfo2 and PageInfo3 have the same single
   * required hasNextPage field but separate model types.
   */
  object PageInfo : Adapter<SearchForQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // {"hasNextPage": true} gives PageInfo(hasNextPage = true); if the name is absent, the !!
      // throws.
      return SearchForQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Video search section. Unlike Games and Channels, it reads cursor through the adapter
   * registered for the Cursor scalar instead of NullableStringAdapter.
   */
  object Videos : Adapter<SearchForQuery.Videos> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "items", "pageInfo", "score")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Videos {
      var _cursor: String? = null
      var _items: List<SearchForQuery.Item1>? = null
      var _pageInfo: SearchForQuery.PageInfo1? = null
      var _score: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // responseAdapterFor looks up the adapter configured in customScalarAdapters for
          // Cursor.type and expects it to produce a String; nullable() lets the cursor be null.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().fromJson(reader, customScalarAdapters)
          1 -> _items = Item1.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _pageInfo = PageInfo1.obj().fromJson(reader, customScalarAdapters)
          3 -> _score = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As in Games, a missing pageInfo or score throws here, while cursor and items may stay
      // null.
      return SearchForQuery.Videos(
        cursor = _cursor,
        items = _items,
        pageInfo = _pageInfo!!,
        score = _score!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.Videos) {
      writer.name("cursor")
      // Uses the same scalar lookup as fromJson, so reading and writing the cursor follow one
      // registration.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().toJson(writer, customScalarAdapters, value.cursor)
      writer.name("items")
      Item1.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
      writer.name("pageInfo")
      PageInfo1.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }

  /**
   * Page info of the videos section, read like PageInfo.
   */
  object PageInfo1 : Adapter<SearchForQuery.PageInfo1> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.PageInfo1 {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchForQuery.PageInfo1(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.PageInfo1) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Channel entry of the channels list. It reads stream, lastBroadcast and self itself, then
   * rewinds so the channel fragment adapter gets the whole entry from its first field.
   */
  object Item2 : Adapter<SearchForQuery.Item2> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "stream", "lastBroadcast", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Item2 {
      var ___typename: String? = null
      var _stream: SearchForQuery.Stream? = null
      var _lastBroadcast: SearchForQuery.LastBroadcast? = null
      var _self: SearchForQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Stream rewinds too, so it is wrapped with obj(true) even though this entry is itself
          // buffered by Channels.
          1 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _lastBroadcast = LastBroadcast.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinding returns the reader to this entry's first field so the fragment adapter can read
      // it from the start.
      reader.rewind()
      val _channelModelWithoutStreamModelFragment = ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.fromJson(reader, customScalarAdapters)

      // Only __typename is forced non-null; stream, lastBroadcast and self stay null when they are
      // missing.
      return SearchForQuery.Item2(
        __typename = ___typename!!,
        stream = _stream,
        lastBroadcast = _lastBroadcast,
        self = _self,
        channelModelWithoutStreamModelFragment = _channelModelWithoutStreamModelFragment
      )
    }

    /**
     * The fragment fields are appended after self in the same object, because no name is written
     * before the fragment call.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.Item2) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
      writer.name("lastBroadcast")
      LastBroadcast.obj().nullable().toJson(writer, customScalarAdapters, value.lastBroadcast)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)

      ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.toJson(writer, customScalarAdapters, value.channelModelWithoutStreamModelFragment)
    }
  }

  /**
   * Last broadcast of a channels entry. startedAt is optional and goes through the adapter
   * registered for the Time scalar, which must produce a String.
   */
  object LastBroadcast : Adapter<SearchForQuery.LastBroadcast> {
    private val RESPONSE_NAMES: List<String> = listOf("startedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.LastBroadcast {
      var _startedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If the name never appears, startedAt stays null and the model is still built.
          0 -> _startedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchForQuery.LastBroadcast(
        startedAt = _startedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.LastBroadcast) {
      writer.name("startedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.startedAt)
    }
  }

  /**
   * Notification settings of a Follower; isEnabled must be present or the !! below throws.
   */
  object NotificationSettings : Adapter<SearchForQuery.NotificationSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("isEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.NotificationSettings {
      var _isEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchForQuery.NotificationSettings(
        isEnabled = _isEnabled!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.NotificationSettings) {
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
    }
  }

  /**
   * Page info of the channels section, read like PageInfo.
   */
  object PageInfo2 : Adapter<SearchForQuery.PageInfo2> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.PageInfo2 {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchForQuery.PageInfo2(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.PageInfo2) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Channel entry of the channelsWithTag list: it reads a nullable stream through Stream1, then
   * rereads the entry through the channel fragment adapter.
   */
  object Item3 : Adapter<SearchForQuery.Item3> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Item3 {
      var ___typename: String? = null
      var _stream: SearchForQuery.Stream1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Stream1 also rewinds, so it needs obj(true); a JSON null stream gives stream = null.
          1 -> _stream = Stream1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Buffered by Item3.obj(true) in ChannelsWithTag, so the reader can return to this entry's
      // first field.
      reader.rewind()
      val _channelModelWithoutStreamModelFragment = ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.fromJson(reader, customScalarAdapters)

      return SearchForQuery.Item3(
        __typename = ___typename!!,
        stream = _stream,
        channelModelWithoutStreamModelFragment = _channelModelWithoutStreamModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.Item3) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("stream")
      Stream1.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)

      ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.toJson(writer, customScalarAdapters, value.channelModelWithoutStreamModelFragment)
    }
  }

  /**
   * Channel entry of the relatedLiveChannels list, like Item3 but using Stream2, whose stream also
   * carries freeformTags.
   */
  object Item4 : Adapter<SearchForQuery.Item4> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchForQuery.Item4 {
      var ___typename: String? = null
      var _stream: SearchForQuery.Stream2? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Stream2 rewinds and also buffers its own tag list, so it too is wrapped with
          // obj(true).
          1 -> _stream = Stream2.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      // Buffered by Item4.obj(true) in RelatedLiveChannels, so the channel fragment reads this
      // entry from its start.
      val _channelModelWithoutStreamModelFragment = ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.fromJson(reader, customScalarAdapters)

      return SearchForQuery.Item4(
        __typename = ___typename!!,
        stream = _stream,
        channelModelWithoutStreamModelFragment = _channelModelWithoutStreamModelFragment
      )
    }

    /**
     * Writes __typename and stream, then lets the channel fragment add its fields to the same
     * object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchForQuery.Item4) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("stream")
      Stream2.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)

      ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.toJson(writer, customScalarAdapters, value.channelModelWithoutStreamModelFragment)
    }
  }
}
