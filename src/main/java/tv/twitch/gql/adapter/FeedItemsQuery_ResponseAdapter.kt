/*
 * Parses the FeedItemsQuery response, a paged list of feed entries, into nested Kotlin models and
 * writes them back as JSON. Data holds feedItems, and FeedItems carries session, paging and watch
 * settings plus a list of edges whose node is polymorphic. Node and WatchFireBehavior read
 * __typename first, then rewind and re-read the same buffered object with an inline-type adapter
 * for each matching type, leaving the others null. Several nested objects also rewind so that
 * shared fragment adapters can read fields beyond their own RESPONSE_NAMES, which is why their
 * parents read them with obj(true).
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.FeedItemsQuery
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ChannelProfileMetadataFragment
import tv.twitch.gql.fragment.ChannelProfileMetadataFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ContentClassificationLabelFragment
import tv.twitch.gql.fragment.ContentClassificationLabelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.UserFollowingInfoFragment
import tv.twitch.gql.fragment.UserFollowingInfoFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.FeedAdType
import tv.twitch.gql.type.adapter.FeedAdType_ResponseAdapter

object FeedItemsQuery_ResponseAdapter {
  object Data : Adapter<FeedItemsQuery.Data> {
    /**
     * Only feedItems is read. It is nullable, so a null or missing value yields Data with
     * feedItems null.
     */
    val RESPONSE_NAMES: List<String> = listOf("feedItems")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Data {
      var _feedItems: FeedItemsQuery.FeedItems? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _feedItems = FeedItems.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FeedItemsQuery.Data(
        feedItems = _feedItems
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Data,
    ) {
      writer.name("feedItems")
      FeedItems.obj().nullable().toJson(writer, customScalarAdapters, value.feedItems)
    }
  }

  object FeedItems : Adapter<FeedItemsQuery.FeedItems> {
    /**
     * Nine keys, and each index from 0 to 8 in the branches below must match its position here.
     */
    val RESPONSE_NAMES: List<String> = listOf("session", "id", "recommendedLimit", "fallbackCursor", "isEndOfContent", "shouldNotDedupe", "pageInfo", "edges", "watchBehavior")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.FeedItems {
      var _session: FeedItemsQuery.Session? = null
      var _id: String? = null
      var _recommendedLimit: Int? = null
      var _fallbackCursor: String? = null
      var _isEndOfContent: Boolean? = null
      var _shouldNotDedupe: Boolean? = null
      var _pageInfo: FeedItemsQuery.PageInfo? = null
      var _edges: List<FeedItemsQuery.Edge>? = null
      var _watchBehavior: FeedItemsQuery.WatchBehavior? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // session, pageInfo and watchBehavior use obj() without nullable(), so each must be a
          // JSON object. A missing key instead leaves the local null and fails at the !! below.
          0 -> _session = Session.obj().fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // recommendedLimit is the only scalar in FeedItems read with a nullable adapter.
          2 -> _recommendedLimit = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // fallbackCursor is read with the plain StringAdapter, unlike Edge.cursor, which goes
          // through the Cursor custom scalar adapter.
          3 -> _fallbackCursor = StringAdapter.fromJson(reader, customScalarAdapters)
          // isEndOfContent and shouldNotDedupe use BooleanAdapter, which does not accept JSON
          // null; both are required.
          4 -> _isEndOfContent = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _shouldNotDedupe = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Example: "edges": null gives edges null, and "edges": [] gives an empty list. Elements
          // have no nullable() wrapper, so each must be an edge object.
          7 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          8 -> _watchBehavior = WatchBehavior.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Seven fields are forced with !!: session, id, fallbackCursor, isEndOfContent,
      // shouldNotDedupe, pageInfo and watchBehavior. A response missing any of them throws
      // NullPointerException here, and only recommendedLimit and edges may end up null.
      return FeedItemsQuery.FeedItems(
        session = _session!!,
        id = _id!!,
        recommendedLimit = _recommendedLimit,
        fallbackCursor = _fallbackCursor!!,
        isEndOfContent = _isEndOfContent!!,
        shouldNotDedupe = _shouldNotDedupe!!,
        pageInfo = _pageInfo!!,
        edges = _edges,
        watchBehavior = _watchBehavior!!
      )
    }

    /**
     * Writes all nine keys in RESPONSE_NAMES order with the same adapter chains fromJson used.
     * recommendedLimit and edges appear as JSON null when absent, and the required objects are
     * written without a null wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.FeedItems,
    ) {
      writer.name("session")
      Session.obj().toJson(writer, customScalarAdapters, value.session)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("recommendedLimit")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.recommendedLimit)

      writer.name("fallbackCursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.fallbackCursor)

      writer.name("isEndOfContent")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEndOfContent)

      writer.name("shouldNotDedupe")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.shouldNotDedupe)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)

      writer.name("watchBehavior")
      WatchBehavior.obj().toJson(writer, customScalarAdapters, value.watchBehavior)
    }
  }

  object Session : Adapter<FeedItemsQuery.Session> {
    /**
     * Session holds only a required string id.
     */
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Session {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A session object without "id" throws NullPointerException at !!.
      return FeedItemsQuery.Session(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Session,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object PageInfo : Adapter<FeedItemsQuery.PageInfo> {
    /**
     * hasNextPage is required; a page object without it throws at the !! in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FeedItemsQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object Edge : Adapter<FeedItemsQuery.Edge> {
    /**
     * Edge lists __typename last, so its branch is index 3; here it is an ordinary required field
     * and triggers no rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "cursor", "node", "__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Edge {
      var _id: String? = null
      var _cursor: String? = null
      var _node: FeedItemsQuery.Node? = null
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // cursor is a custom scalar: its adapter is looked up from customScalarAdapters under
          // Cursor.type and typed as String, so reading depends on what is registered there for
          // that scalar.
          1 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // node is buffered with obj(true) because Node.fromJson rewinds to re-read the object
          // for each inline type. It has no nullable(), so a null node fails.
          2 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          3 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All four edge fields are required, and a missing one throws NullPointerException.
      return FeedItemsQuery.Edge(
        id = _id!!,
        cursor = _cursor!!,
        node = _node!!,
        __typename = ___typename!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Edge,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("cursor")
      // Writing uses the same custom scalar lookup as reading, so the registered Cursor adapter
      // controls both directions.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      // Node.obj(true) is used for writing too, matching the chain used when reading.
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)

      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
  }

  object Node : Adapter<FeedItemsQuery.Node> {
    /**
     * Only __typename is read by name; the inline-type adapters read the remaining keys after each
     * rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Other keys in the node are passed over by this loop and left for the inline-type
          // adapters.
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: __typename "FeedAd" fills only onFeedAd and leaves onFeedClip and onFeedStream
      // null. A name matching none of the three leaves all three null.
      var _onFeedClip: FeedItemsQuery.OnFeedClip? = null
      // evaluate tests the __typename just read against the listed type name, with the query
      // variables and adapter context supplied to the check.
      if (possibleTypes("FeedClip").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // A rewind is needed before each inline adapter, because the loop above, or an earlier
        // inline adapter, has already moved the reader past the node's keys.
        reader.rewind()
        // OnFeedClip.fromJson is called directly rather than through obj(), because after rewind
        // the reader is already positioned inside this node object.
        _onFeedClip = OnFeedClip.fromJson(reader, customScalarAdapters)
      }

      var _onFeedStream: FeedItemsQuery.OnFeedStream? = null
      // The same test and rewind are repeated for FeedStream. Each check runs regardless of
      // earlier ones, but only one type name can equal __typename.
      if (possibleTypes("FeedStream").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onFeedStream = OnFeedStream.fromJson(reader, customScalarAdapters)
      }

      var _onFeedAd: FeedItemsQuery.OnFeedAd? = null
      if (possibleTypes("FeedAd").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onFeedAd = OnFeedAd.fromJson(reader, customScalarAdapters)
      }

      // __typename is required; the three inline fields stay null for the types that did not
      // match.
      return FeedItemsQuery.Node(
        __typename = ___typename!!,
        onFeedClip = _onFeedClip,
        onFeedStream = _onFeedStream,
        onFeedAd = _onFeedAd
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Inline-type fields are written into the node object itself, without a key of their own,
      // and only when present. A null one writes nothing at all rather than JSON null.
      if (value.onFeedClip != null) {
        OnFeedClip.toJson(writer, customScalarAdapters, value.onFeedClip)
      }

      if (value.onFeedStream != null) {
        OnFeedStream.toJson(writer, customScalarAdapters, value.onFeedStream)
      }

      if (value.onFeedAd != null) {
        OnFeedAd.toJson(writer, customScalarAdapters, value.onFeedAd)
      }
    }
  }

  object OnFeedClip : Adapter<FeedItemsQuery.OnFeedClip> {
    /**
     * content is the only key of the clip variant.
     */
    val RESPONSE_NAMES: List<String> = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.OnFeedClip {
      var _content: FeedItemsQuery.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // content is required and is buffered with obj(true) because Content rewinds for its
          // clip fragment.
          0 -> _content = Content.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FeedItemsQuery.OnFeedClip(
        content = _content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.OnFeedClip,
    ) {
      writer.name("content")
      Content.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
  }

  object Content : Adapter<FeedItemsQuery.Content> {
    /**
     * Four keys are read by name; the clip fragment supplies the rest of the content object after
     * the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "game", "contentClassificationLabels", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Content {
      var ___typename: String? = null
      var _game: FeedItemsQuery.Game? = null
      var _contentClassificationLabels: List<FeedItemsQuery.ContentClassificationLabel?>? = null
      var _broadcaster: FeedItemsQuery.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // game is a plain object read unbuffered, because Game never rewinds.
          1 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          // Both the list and its elements may be null here: obj(true).nullable() applies to each
          // element, then list(), then nullable() for the whole field. Example: [null, {...}]
          // keeps a null first entry.
          2 -> _contentClassificationLabels = ContentClassificationLabel.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // broadcaster is buffered because Broadcaster rewinds twice, once for each of its two
          // fragments.
          3 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the clip fragment adapter can read this same content object from its first key;
      // its result is stored alongside the fields read above.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      // Only __typename is forced with !!; game, the labels list and broadcaster may each be null.
      return FeedItemsQuery.Content(
        __typename = ___typename!!,
        game = _game,
        contentClassificationLabels = _contentClassificationLabels,
        broadcaster = _broadcaster,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Content,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)

      writer.name("contentClassificationLabels")
      ContentClassificationLabel.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabels)

      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)

      // The clip fragment's fields are written into the content object after the named fields,
      // with no key of their own.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  object Game : Adapter<FeedItemsQuery.Game> {
    /**
     * Game carries just a required id, although the game field itself is nullable in Content.
     */
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Game {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FeedItemsQuery.Game(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Game,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object ContentClassificationLabel : Adapter<FeedItemsQuery.ContentClassificationLabel> {
    /**
     * Reads only __typename, then rewinds so the label fragment adapter reads the rest of the same
     * object.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.ContentClassificationLabel {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      // The fragment result is stored as a field of the label model next to __typename.
      val _contentClassificationLabelFragment = ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.fromJson(reader, customScalarAdapters)

      return FeedItemsQuery.ContentClassificationLabel(
        __typename = ___typename!!,
        contentClassificationLabelFragment = _contentClassificationLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.ContentClassificationLabel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The label fragment writes its fields directly into the label object after __typename.
      ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelFragment)
    }
  }

  object Broadcaster : Adapter<FeedItemsQuery.Broadcaster> {
    /**
     * Three keys are read by name; two fragments then re-read the same broadcaster object.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "primaryColorHex", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Broadcaster {
      var ___typename: String? = null
      var _primaryColorHex: String? = null
      var _channel: FeedItemsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // primaryColorHex is an optional string, so null and a missing key both leave it null.
          1 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // channel is buffered because Channel rewinds for the profile metadata fragment.
          2 -> _channel = Channel.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // First rewind: the following-info fragment re-reads the broadcaster object from its start.
      reader.rewind()
      val _userFollowingInfoFragment = UserFollowingInfoFragmentImpl_ResponseAdapter.UserFollowingInfoFragment.fromJson(reader, customScalarAdapters)

      // A second rewind is required because the previous fragment adapter has consumed the object;
      // without it, the channel fragment would begin where the first fragment stopped.
      reader.rewind()
      val _channelModelWithoutStreamModelFragment = ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, and both fragment results are stored alongside the optional color
      // and channel.
      return FeedItemsQuery.Broadcaster(
        __typename = ___typename!!,
        primaryColorHex = _primaryColorHex,
        channel = _channel,
        userFollowingInfoFragment = _userFollowingInfoFragment,
        channelModelWithoutStreamModelFragment = _channelModelWithoutStreamModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)

      writer.name("channel")
      Channel.obj(true).nullable().toJson(writer, customScalarAdapters, value.channel)

      // Both fragments write into the broadcaster object, in the same order they were read.
      UserFollowingInfoFragmentImpl_ResponseAdapter.UserFollowingInfoFragment.toJson(writer, customScalarAdapters, value.userFollowingInfoFragment)

      ChannelModelWithoutStreamModelFragmentImpl_ResponseAdapter.ChannelModelWithoutStreamModelFragment.toJson(writer, customScalarAdapters, value.channelModelWithoutStreamModelFragment)
    }
  }

  object Channel : Adapter<FeedItemsQuery.Channel> {
    /**
     * Uses the same pattern of reading __typename and then a fragment, here for channel profile
     * metadata.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Channel {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      // The profile metadata fragment reads the buffered channel object from its first key after
      // the rewind.
      val _channelProfileMetadataFragment = ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.fromJson(reader, customScalarAdapters)

      return FeedItemsQuery.Channel(
        __typename = ___typename!!,
        channelProfileMetadataFragment = _channelProfileMetadataFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Channel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.toJson(writer, customScalarAdapters, value.channelProfileMetadataFragment)
    }
  }

  object OnFeedStream : Adapter<FeedItemsQuery.OnFeedStream> {
    /**
     * content is the only key of the stream variant.
     */
    val RESPONSE_NAMES: List<String> = listOf("content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.OnFeedStream {
      var _content: FeedItemsQuery.Content1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // content is required and buffered with obj(true), because Content1 rewinds for the
          // stream fragment.
          0 -> _content = Content1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FeedItemsQuery.OnFeedStream(
        content = _content!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.OnFeedStream,
    ) {
      writer.name("content")
      Content1.obj(true).toJson(writer, customScalarAdapters, value.content)
    }
  }

  object Content1 : Adapter<FeedItemsQuery.Content1> {
    /**
     * The stream variant of content. It reads six keys by name and differs from Content in using
     * the stream fragment with freeform tags.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster", "contentPolicyProperties", "contentClassificationLabels", "height", "width")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Content1 {
      var ___typename: String? = null
      var _broadcaster: FeedItemsQuery.Broadcaster1? = null
      var _contentPolicyProperties: FeedItemsQuery.ContentPolicyProperties? = null
      var _contentClassificationLabels: List<FeedItemsQuery.ContentClassificationLabel1?>? = null
      var _height: Int? = null
      var _width: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // broadcaster is buffered because Broadcaster1 rewinds for its following-info fragment.
          1 -> _broadcaster = Broadcaster1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // contentPolicyProperties is read unbuffered, since its adapter does not rewind.
          2 -> _contentPolicyProperties = ContentPolicyProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          // Both the labels list and each label may be null, and each label is buffered for its
          // own rewind.
          3 -> _contentClassificationLabels = ContentClassificationLabel1.obj(true).nullable().list().nullable().fromJson(reader, customScalarAdapters)
          // height and width are nullable ints: a missing key and a JSON null both leave them
          // null.
          4 -> _height = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _width = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewind so the stream fragment adapter reads the content object again from its first key.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // Only __typename is forced with !!; every other field read by name may be null.
      return FeedItemsQuery.Content1(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        contentPolicyProperties = _contentPolicyProperties,
        contentClassificationLabels = _contentClassificationLabels,
        height = _height,
        width = _width,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Content1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("broadcaster")
      // Written with the same buffered, nullable chain used for reading.
      Broadcaster1.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)

      writer.name("contentPolicyProperties")
      ContentPolicyProperties.obj().nullable().toJson(writer, customScalarAdapters, value.contentPolicyProperties)

      writer.name("contentClassificationLabels")
      ContentClassificationLabel1.obj(true).nullable().list().nullable().toJson(writer, customScalarAdapters, value.contentClassificationLabels)

      writer.name("height")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.height)

      writer.name("width")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.width)

      // The stream fragment's fields are written into the content object after height and width,
      // without a key.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  object Broadcaster1 : Adapter<FeedItemsQuery.Broadcaster1> {
    /**
     * Like Broadcaster, but it reads only the following-info fragment, so it rewinds once and has
     * no channel-model fragment.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "primaryColorHex", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Broadcaster1 {
      var ___typename: String? = null
      var _primaryColorHex: String? = null
      var _channel: FeedItemsQuery.Channel1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // channel is buffered because Channel1 rewinds for the profile metadata fragment.
          2 -> _channel = Channel1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A single rewind is enough, because only one fragment reads this object.
      reader.rewind()
      val _userFollowingInfoFragment = UserFollowingInfoFragmentImpl_ResponseAdapter.UserFollowingInfoFragment.fromJson(reader, customScalarAdapters)

      return FeedItemsQuery.Broadcaster1(
        __typename = ___typename!!,
        primaryColorHex = _primaryColorHex,
        channel = _channel,
        userFollowingInfoFragment = _userFollowingInfoFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Broadcaster1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)

      writer.name("channel")
      Channel1.obj(true).nullable().toJson(writer, customScalarAdapters, value.channel)

      UserFollowingInfoFragmentImpl_ResponseAdapter.UserFollowingInfoFragment.toJson(writer, customScalarAdapters, value.userFollowingInfoFragment)
    }
  }

  object Channel1 : Adapter<FeedItemsQuery.Channel1> {
    /**
     * Uses the same pattern as Channel, but builds the model type used under stream broadcasters.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.Channel1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      // After the rewind, the profile metadata fragment reads the buffered channel object from its
      // start.
      val _channelProfileMetadataFragment = ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.fromJson(reader, customScalarAdapters)

      return FeedItemsQuery.Channel1(
        __typename = ___typename!!,
        channelProfileMetadataFragment = _channelProfileMetadataFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.Channel1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ChannelProfileMetadataFragmentImpl_ResponseAdapter.ChannelProfileMetadataFragment.toJson(writer, customScalarAdapters, value.channelProfileMetadataFragment)
    }
  }

  object ContentPolicyProperties : Adapter<FeedItemsQuery.ContentPolicyProperties> {
    /**
     * hasBrandedContent is a nullable Boolean, so it can be true, false or null. Both a JSON null
     * and a missing key give null.
     */
    val RESPONSE_NAMES: List<String> = listOf("hasBrandedContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.ContentPolicyProperties {
      var _hasBrandedContent: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasBrandedContent = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FeedItemsQuery.ContentPolicyProperties(
        hasBrandedContent = _hasBrandedContent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.ContentPolicyProperties,
    ) {
      writer.name("hasBrandedContent")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.hasBrandedContent)
    }
  }

  object ContentClassificationLabel1 : Adapter<FeedItemsQuery.ContentClassificationLabel1> {
    /**
     * Uses the same pattern as ContentClassificationLabel, but builds the model type used under
     * stream content.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.ContentClassificationLabel1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      // The label fragment re-reads the buffered label object after the rewind.
      val _contentClassificationLabelFragment = ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.fromJson(reader, customScalarAdapters)

      return FeedItemsQuery.ContentClassificationLabel1(
        __typename = ___typename!!,
        contentClassificationLabelFragment = _contentClassificationLabelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.ContentClassificationLabel1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ContentClassificationLabelFragmentImpl_ResponseAdapter.ContentClassificationLabelFragment.toJson(writer, customScalarAdapters, value.contentClassificationLabelFragment)
    }
  }

  object OnFeedAd : Adapter<FeedItemsQuery.OnFeedAd> {
    /**
     * All three ad fields are required, and a missing one throws at the !! below.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "adSessionID", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.OnFeedAd {
      var _id: String? = null
      var _adSessionID: String? = null
      var _type: FeedAdType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _adSessionID = StringAdapter.fromJson(reader, customScalarAdapters)
          // The FeedAdType enum adapter is used without nullable(), so a JSON null type fails.
          2 -> _type = FeedAdType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FeedItemsQuery.OnFeedAd(
        id = _id!!,
        adSessionID = _adSessionID!!,
        type = _type!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.OnFeedAd,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("adSessionID")
      StringAdapter.toJson(writer, customScalarAdapters, value.adSessionID)

      writer.name("type")
      FeedAdType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  object WatchBehavior : Adapter<FeedItemsQuery.WatchBehavior> {
    /**
     * maxStreamWatchSeconds is optional. watchFireBehavior is required and buffered because it
     * rewinds to test its inline type.
     */
    val RESPONSE_NAMES: List<String> = listOf("maxStreamWatchSeconds", "watchFireBehavior")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.WatchBehavior {
      var _maxStreamWatchSeconds: Int? = null
      var _watchFireBehavior: FeedItemsQuery.WatchFireBehavior? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing maxStreamWatchSeconds leaves the value null.
          0 -> _maxStreamWatchSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _watchFireBehavior = WatchFireBehavior.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only watchFireBehavior is forced with !!.
      return FeedItemsQuery.WatchBehavior(
        maxStreamWatchSeconds = _maxStreamWatchSeconds,
        watchFireBehavior = _watchFireBehavior!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.WatchBehavior,
    ) {
      writer.name("maxStreamWatchSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxStreamWatchSeconds)

      writer.name("watchFireBehavior")
      WatchFireBehavior.obj(true).toJson(writer, customScalarAdapters, value.watchFireBehavior)
    }
  }

  object WatchFireBehavior : Adapter<FeedItemsQuery.WatchFireBehavior> {
    /**
     * Reads __typename, then fills onBreakpoints only when it names Breakpoints; any other type
     * leaves onBreakpoints null.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.WatchFireBehavior {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onBreakpoints: FeedItemsQuery.OnBreakpoints? = null
      // The same type test as in Node, with the query variables and adapter context supplied to
      // evaluate.
      if (possibleTypes("Breakpoints").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Rewind is needed because the loop above has moved past the keys that OnBreakpoints must
        // read.
        reader.rewind()
        _onBreakpoints = OnBreakpoints.fromJson(reader, customScalarAdapters)
      }

      // __typename is required; onBreakpoints stays null for non-matching types.
      return FeedItemsQuery.WatchFireBehavior(
        __typename = ___typename!!,
        onBreakpoints = _onBreakpoints
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.WatchFireBehavior,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fields of onBreakpoints go straight into this object, and nothing is written when it
      // is null.
      if (value.onBreakpoints != null) {
        OnBreakpoints.toJson(writer, customScalarAdapters, value.onBreakpoints)
      }
    }
  }

  object OnBreakpoints : Adapter<FeedItemsQuery.OnBreakpoints> {
    /**
     * watchInteractionIntervals has no nullable() at either level: the list must be present and
     * non-null, and every element must be an object.
     */
    val RESPONSE_NAMES: List<String> = listOf("watchInteractionIntervals")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.OnBreakpoints {
      var _watchInteractionIntervals: List<FeedItemsQuery.WatchInteractionInterval>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _watchInteractionIntervals = WatchInteractionInterval.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // !! throws if the key is absent, so a Breakpoints object without intervals cannot be built.
      return FeedItemsQuery.OnBreakpoints(
        watchInteractionIntervals = _watchInteractionIntervals!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.OnBreakpoints,
    ) {
      writer.name("watchInteractionIntervals")
      // Written with the same non-null chain, so the output always holds an array here.
      WatchInteractionInterval.obj().list().toJson(writer, customScalarAdapters, value.watchInteractionIntervals)
    }
  }

  object WatchInteractionInterval : Adapter<FeedItemsQuery.WatchInteractionInterval> {
    /**
     * Both values are required ints; no range is checked here, so any int in the response is kept
     * as is.
     */
    val RESPONSE_NAMES: List<String> = listOf("intervalSeconds", "durationSeconds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemsQuery.WatchInteractionInterval {
      var _intervalSeconds: Int? = null
      var _durationSeconds: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _intervalSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _durationSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"intervalSeconds": 30} without durationSeconds throws NullPointerException at
      // durationSeconds.
      return FeedItemsQuery.WatchInteractionInterval(
        intervalSeconds = _intervalSeconds!!,
        durationSeconds = _durationSeconds!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedItemsQuery.WatchInteractionInterval,
    ) {
      writer.name("intervalSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.intervalSeconds)

      writer.name("durationSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.durationSeconds)
    }
  }
}
