/*
 * Maps the stream-stats query response between JSON and Kotlin through a tree of adapters. Data
 * leads to an optional Channel and on to a nullable list of StreamSummary records, each holding
 * required times and audience counts plus optional archive videos and an optional go-live
 * notification. Each ArchiveVideo carries an optional Game, Owner and TopClips, and TopClips
 * reaches clip nodes through edges. Reading goes down through obj(), list() and nullable()
 * wrappers, and a missing required key surfaces as NullPointerException at a !! check.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamSummaryStreamStatsQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Time

/**
 * Each nested adapter holds only its constant RESPONSE_NAMES list, so these singletons carry no
 * state between calls and can be shared.
 */
object StreamSummaryStreamStatsQuery_ResponseAdapter {
  /**
   * Root of the query result. The channel lookup may produce no channel.
   */
  object Data : Adapter<StreamSummaryStreamStatsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Data {
      var _channel: StreamSummaryStreamStatsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null channel key leaves channel null rather than failing, so callers must
          // handle absent data.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return StreamSummaryStreamStatsQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Data) {
      // The key is written even when channel is null, as an explicit JSON null.
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  /**
   * Holds a channel id and an optional list of stream summaries.
   */
  object Channel : Adapter<StreamSummaryStreamStatsQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "streamSummaries")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Channel {
      var _id: String? = null
      var _streamSummaries: List<StreamSummaryStreamStatsQuery.StreamSummary>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself may be null. Each element goes through obj() without nullable(),
          // though, so a null entry inside the array fails rather than yielding null.
          1 -> _streamSummaries = StreamSummary.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required, so a response without it throws NullPointerException here.
      return StreamSummaryStreamStatsQuery.Channel(
        id = _id!!,
        streamSummaries = _streamSummaries
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Channel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("streamSummaries")
      StreamSummary.obj().list().nullable().toJson(writer, customScalarAdapters, value.streamSummaries)
    }
  }

  object StreamSummary : Adapter<StreamSummaryStreamStatsQuery.StreamSummary> {
    /**
     * Twelve names matched by branches 0 through 11 in fromJson, so this list and those branches
     * must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("startedAt", "endedAt", "averageViewers", "chatters", "clipsCreated", "follows", "liveViews", "maxViewers", "newSubscriptions", "uniqueViewers", "archiveVideos", "goLiveNotification")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.StreamSummary {
      var _startedAt: String? = null
      var _endedAt: String? = null
      var _averageViewers: Double? = null
      var _chatters: Int? = null
      var _clipsCreated: Int? = null
      var _follows: Int? = null
      var _liveViews: Int? = null
      var _maxViewers: Int? = null
      var _newSubscriptions: Int? = null
      var _uniqueViewers: Int? = null
      var _archiveVideos: List<StreamSummaryStreamStatsQuery.ArchiveVideo>? = null
      var _goLiveNotification: StreamSummaryStreamStatsQuery.GoLiveNotification? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // startedAt and endedAt are required Time values read without nullable(), so a JSON null
          // fails while reading rather than at the !! below.
          0 -> _startedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          1 -> _endedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          // averageViewers is the only Double here. The seven counts that follow all use the
          // non-null IntAdapter, so a JSON null in any of them fails.
          2 -> _averageViewers = DoubleAdapter.fromJson(reader, customScalarAdapters)
          3 -> _chatters = IntAdapter.fromJson(reader, customScalarAdapters)
          4 -> _clipsCreated = IntAdapter.fromJson(reader, customScalarAdapters)
          5 -> _follows = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _liveViews = IntAdapter.fromJson(reader, customScalarAdapters)
          7 -> _maxViewers = IntAdapter.fromJson(reader, customScalarAdapters)
          8 -> _newSubscriptions = IntAdapter.fromJson(reader, customScalarAdapters)
          9 -> _uniqueViewers = IntAdapter.fromJson(reader, customScalarAdapters)
          // This list has the same shape as streamSummaries: the list may be null, but its entries
          // may not.
          10 -> _archiveVideos = ArchiveVideo.obj().list().nullable().fromJson(reader, customScalarAdapters)
          // goLiveNotification may be absent or null, but once present, all five of its fields are
          // required.
          11 -> _goLiveNotification = GoLiveNotification.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first ten fields are required, and only archiveVideos and goLiveNotification may stay
      // null. For example, a summary with every count present but no endedAt key throws
      // NullPointerException at endedAt.
      return StreamSummaryStreamStatsQuery.StreamSummary(
        startedAt = _startedAt!!,
        endedAt = _endedAt!!,
        averageViewers = _averageViewers!!,
        chatters = _chatters!!,
        clipsCreated = _clipsCreated!!,
        follows = _follows!!,
        liveViews = _liveViews!!,
        maxViewers = _maxViewers!!,
        newSubscriptions = _newSubscriptions!!,
        uniqueViewers = _uniqueViewers!!,
        archiveVideos = _archiveVideos,
        goLiveNotification = _goLiveNotification
      )
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order, so the two optional ones appear as explicit
     * JSON null when absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.StreamSummary) {
      writer.name("startedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startedAt)
      writer.name("endedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.endedAt)
      writer.name("averageViewers")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.averageViewers)
      writer.name("chatters")
      IntAdapter.toJson(writer, customScalarAdapters, value.chatters)
      writer.name("clipsCreated")
      IntAdapter.toJson(writer, customScalarAdapters, value.clipsCreated)
      writer.name("follows")
      IntAdapter.toJson(writer, customScalarAdapters, value.follows)
      writer.name("liveViews")
      IntAdapter.toJson(writer, customScalarAdapters, value.liveViews)
      writer.name("maxViewers")
      IntAdapter.toJson(writer, customScalarAdapters, value.maxViewers)
      writer.name("newSubscriptions")
      IntAdapter.toJson(writer, customScalarAdapters, value.newSubscriptions)
      writer.name("uniqueViewers")
      IntAdapter.toJson(writer, customScalarAdapters, value.uniqueViewers)
      writer.name("archiveVideos")
      ArchiveVideo.obj().list().nullable().toJson(writer, customScalarAdapters, value.archiveVideos)
      writer.name("goLiveNotification")
      GoLiveNotification.obj().nullable().toJson(writer, customScalarAdapters, value.goLiveNotification)
    }
  }

  /**
   * Reads and writes the members of one archive video. The surrounding obj() call opens and closes
   * the JSON object, so this adapter only sees the members.
   */
  object ArchiveVideo : Adapter<StreamSummaryStreamStatsQuery.ArchiveVideo> {
    /**
     * This order matters. selectName returns a position in this list, and each when branch below
     * is keyed to that position, so inserting or reordering a name means renumbering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "createdAt", "publishedAt", "recordedAt", "title", "viewCount", "lengthSeconds", "previewThumbnailURLMedium", "previewThumbnailURLLarge", "game", "owner", "topClips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.ArchiveVideo {
      var _id: String? = null
      var _createdAt: String? = null
      var _publishedAt: String? = null
      var _recordedAt: String? = null
      var _title: String? = null
      var _viewCount: Int? = null
      var _lengthSeconds: Int? = null
      var _previewThumbnailURLMedium: String? = null
      var _previewThumbnailURLLarge: String? = null
      var _game: StreamSummaryStreamStatsQuery.Game? = null
      var _owner: StreamSummaryStreamStatsQuery.Owner? = null
      var _topClips: StreamSummaryStreamStatsQuery.TopClips? = null

      // Fields may arrive in any order, and a repeated key overwrites the earlier value. The
      // loop ends when selectName yields an index outside 0..11.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The three Time fields are kept as raw strings. The adapter registered for Time
          // is looked up again on every read.
          1 -> _createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          2 -> _publishedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          3 -> _recordedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          // title, viewCount and lengthSeconds use the nullable adapters, so a JSON null is kept
          // as null instead of failing.
          4 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _viewCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _lengthSeconds = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // Both thumbnail URLs use the non-null StringAdapter, so a JSON null fails here, unlike
          // title.
          7 -> _previewThumbnailURLMedium = StringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _previewThumbnailURLLarge = StringAdapter.fromJson(reader, customScalarAdapters)
          // game, owner and topClips accept null or absence, and each present object is handed to
          // its own adapter through obj().
          9 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          10 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          11 -> _topClips = TopClips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id and the two thumbnail URLs are required. If any of them was absent, !! throws
      // NullPointerException; every other field stays null when missing.
      return StreamSummaryStreamStatsQuery.ArchiveVideo(
        id = _id!!,
        createdAt = _createdAt,
        publishedAt = _publishedAt,
        recordedAt = _recordedAt,
        title = _title,
        viewCount = _viewCount,
        lengthSeconds = _lengthSeconds,
        previewThumbnailURLMedium = _previewThumbnailURLMedium!!,
        previewThumbnailURLLarge = _previewThumbnailURLLarge!!,
        game = _game,
        owner = _owner,
        topClips = _topClips
      )
    }

    /**
     * Names are written in RESPONSE_NAMES order. Optional fields that are null are written as an
     * explicit JSON null rather than omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.ArchiveVideo) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("createdAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("publishedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("recordedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.recordedAt)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("viewCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
      writer.name("lengthSeconds")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.lengthSeconds)
      writer.name("previewThumbnailURLMedium")
      StringAdapter.toJson(writer, customScalarAdapters, value.previewThumbnailURLMedium)
      writer.name("previewThumbnailURLLarge")
      StringAdapter.toJson(writer, customScalarAdapters, value.previewThumbnailURLLarge)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
      writer.name("topClips")
      TopClips.obj().nullable().toJson(writer, customScalarAdapters, value.topClips)
    }
  }

  /**
   * A game reference in which both fields are required.
   */
  object Game : Adapter<StreamSummaryStreamStatsQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Game {
      var _id: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // displayName uses the non-null StringAdapter, so a JSON null here fails while reading,
          // before the !! check below.
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If either key is missing from the object, this throws NullPointerException.
      return StreamSummaryStreamStatsQuery.Game(
        id = _id!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Game) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * Reads the owner object of an archive video, whose first two fields are required and whose
   * third is optional.
   */
  object Owner : Adapter<StreamSummaryStreamStatsQuery.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "profileImageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Owner {
      var _id: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // profileImageURL is the only field read with NullableStringAdapter, so a JSON null
          // stays null.
          2 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing id or displayName key throws NullPointerException, while a missing
      // profileImageURL stays null.
      return StreamSummaryStreamStatsQuery.Owner(
        id = _id!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL
      )
    }

    /**
     * profileImageURL is written even when null, so all three keys always appear in the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Owner) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
    }
  }

  /**
   * Wraps the clip edges of an archive video; edges is its only member and may be null.
   */
  object TopClips : Adapter<StreamSummaryStreamStatsQuery.TopClips> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.TopClips {
      var _edges: List<StreamSummaryStreamStatsQuery.Edge?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Null is allowed at two levels. The edges list may be null, and each entry may be null
          // too, because Edge is wrapped in nullable() before list(), unlike the other lists in
          // this file.
          0 -> _edges = Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An object without an edges key gives a TopClips whose edges list is null.
      return StreamSummaryStreamStatsQuery.TopClips(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.TopClips) {
      writer.name("edges")
      // Null entries are written back as JSON null at their place in the array, so entry positions
      // match what was read.
      Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<StreamSummaryStreamStatsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Edge {
      var _node: StreamSummaryStreamStatsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the other obj() calls, Node is read with buffering enabled, so the whole node is
          // consumed before Node's adapter parses it. toJson passes the same flag so both directions
          // match.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing node gives an Edge whose node is null.
      return StreamSummaryStreamStatsQuery.Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Edge) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * For a clip node, __typename is read directly, and everything else comes from the clip fragment
   * adapter.
   */
  object Node : Adapter<StreamSummaryStreamStatsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind returns the reader to the start of this node, which works only because Edge reads
      // it through obj(true). The fragment adapter then parses the node's members from the
      // beginning.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, so a node without it throws NullPointerException, after the
      // fragment has already been parsed.
      return StreamSummaryStreamStatsQuery.Node(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No new object is opened here, so the fragment adapter's fields go into the same JSON
      // object, after __typename.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  /**
   * Every field of this notification is required.
   */
  object GoLiveNotification : Adapter<StreamSummaryStreamStatsQuery.GoLiveNotification> {
    /**
     * Five names, matched by branches 0 to 4 below; their order also sets the order of keys in
     * toJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("customText", "engagements", "followerCount", "followersNotified", "streamStartTime")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamSummaryStreamStatsQuery.GoLiveNotification {
      var _customText: String? = null
      var _engagements: Int? = null
      var _followerCount: Int? = null
      var _followersNotified: Int? = null
      var _streamStartTime: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // customText is read with the non-null StringAdapter, so a JSON null fails here.
          0 -> _customText = StringAdapter.fromJson(reader, customScalarAdapters)
          // The three counts use the non-null IntAdapter, so a JSON null fails while reading rather
          // than defaulting to zero.
          1 -> _engagements = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _followerCount = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _followersNotified = IntAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the Time fields in ArchiveVideo, this one is not wrapped in nullable(), so a null
          // start time also fails.
          4 -> _streamStartTime = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If any of the five keys is missing, this throws NullPointerException.
      return StreamSummaryStreamStatsQuery.GoLiveNotification(
        customText = _customText!!,
        engagements = _engagements!!,
        followerCount = _followerCount!!,
        followersNotified = _followersNotified!!,
        streamStartTime = _streamStartTime!!
      )
    }

    /**
     * Writes all five keys in RESPONSE_NAMES order, and none of them can be null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StreamSummaryStreamStatsQuery.GoLiveNotification) {
      writer.name("customText")
      StringAdapter.toJson(writer, customScalarAdapters, value.customText)
      writer.name("engagements")
      IntAdapter.toJson(writer, customScalarAdapters, value.engagements)
      writer.name("followerCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.followerCount)
      writer.name("followersNotified")
      IntAdapter.toJson(writer, customScalarAdapters, value.followersNotified)
      writer.name("streamStartTime")
      // streamStartTime goes back out through the registered Time adapter without nullable(),
      // matching how it was read.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.streamStartTime)
    }
  }
}
