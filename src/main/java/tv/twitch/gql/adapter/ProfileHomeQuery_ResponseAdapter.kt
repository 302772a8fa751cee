/*
 * Converts the profile-home query's response between JSON and a tree of model objects, with one
 * adapter object per selection. Data leads to User, which branches into the viewer's relationship
 * to the user, the trailer and home shelves, endorsed channels, highlights, past broadcasts,
 * clips, video shelves, the team and the live stream. Each adapter gathers keys in a selectName
 * loop and asserts required ones with !! afterwards. Objects carrying shared fragments or type
 * conditions are read through obj(true), so their adapters can rewind the buffered object and
 * parse it again.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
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
import tv.twitch.gql.ProfileHomeQuery
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GameModelFragment
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragment
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.UserModelFragment
import tv.twitch.gql.fragment.UserModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.StreamerShelfType
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.VideoShelfType
import tv.twitch.gql.type.adapter.StreamerShelfType_ResponseAdapter
import tv.twitch.gql.type.adapter.VideoShelfType_ResponseAdapter

object ProfileHomeQuery_ResponseAdapter {
  object Data : Adapter<ProfileHomeQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    /**
     * user is nullable, so a JSON null or a missing user key gives Data with a null user rather
     * than an error.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Data {
      var _user: ProfileHomeQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // User is read with plain obj() because its adapter never rewinds, so this level needs
          // no buffering.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ProfileHomeQuery.User> {
    /**
     * The order of this list fixes the indices in the when below: displayName is 0, stream is 10
     * and primaryColorHex is 11. Inserting or reordering a name means renumbering the branches to
     * match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("displayName", "login", "self", "channel", "endorsedChannels", "recentHighlight", "pastBroadcasts", "clips", "videoShelves", "primaryTeam", "stream", "primaryColorHex")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.User {
      var _displayName: String? = null
      var _login: String? = null
      var _self: ProfileHomeQuery.Self? = null
      var _channel: ProfileHomeQuery.Channel? = null
      var _endorsedChannels: ProfileHomeQuery.EndorsedChannels? = null
      var _recentHighlight: ProfileHomeQuery.RecentHighlight? = null
      var _pastBroadcasts: ProfileHomeQuery.PastBroadcasts? = null
      var _clips: ProfileHomeQuery.Clips? = null
      var _videoShelves: ProfileHomeQuery.VideoShelves? = null
      var _primaryTeam: ProfileHomeQuery.PrimaryTeam? = null
      var _stream: ProfileHomeQuery.Stream2? = null
      var _primaryColorHex: String? = null

      // Ten of the twelve fields are optional. Their locals stay null when the key is absent, and
      // the nested adapters are only called when the key appears.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _endorsedChannels = EndorsedChannels.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _recentHighlight = RecentHighlight.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _pastBroadcasts = PastBroadcasts.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _clips = Clips.obj().nullable().fromJson(reader, customScalarAdapters)
          8 -> _videoShelves = VideoShelves.obj().nullable().fromJson(reader, customScalarAdapters)
          9 -> _primaryTeam = PrimaryTeam.obj().nullable().fromJson(reader, customScalarAdapters)
          // stream is the only child buffered here, because Stream2.fromJson rewinds to read its
          // fragment. The other children are plain obj() adapters that never rewind.
          10 -> _stream = Stream2.obj(true).nullable().fromJson(reader, customScalarAdapters)
          11 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: a user object with only displayName and login gives a User whose ten other fields
      // are null. Dropping login makes its !! throw NullPointerException.
      return ProfileHomeQuery.User(
        displayName = _displayName!!,
        login = _login!!,
        self = _self,
        channel = _channel,
        endorsedChannels = _endorsedChannels,
        recentHighlight = _recentHighlight,
        pastBroadcasts = _pastBroadcasts,
        clips = _clips,
        videoShelves = _videoShelves,
        primaryTeam = _primaryTeam,
        stream = _stream,
        primaryColorHex = _primaryColorHex
      )
    }

    /**
     * Writes all twelve keys in RESPONSE_NAMES order. Absent optional objects are written as
     * explicit nulls, so re-reading the output visits indices 0 through 11 in sequence.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.User) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("endorsedChannels")
      EndorsedChannels.obj().nullable().toJson(writer, customScalarAdapters, value.endorsedChannels)
      writer.name("recentHighlight")
      RecentHighlight.obj().nullable().toJson(writer, customScalarAdapters, value.recentHighlight)
      writer.name("pastBroadcasts")
      PastBroadcasts.obj().nullable().toJson(writer, customScalarAdapters, value.pastBroadcasts)
      writer.name("clips")
      Clips.obj().nullable().toJson(writer, customScalarAdapters, value.clips)
      writer.name("videoShelves")
      VideoShelves.obj().nullable().toJson(writer, customScalarAdapters, value.videoShelves)
      writer.name("primaryTeam")
      PrimaryTeam.obj().nullable().toJson(writer, customScalarAdapters, value.primaryTeam)
      writer.name("stream")
      Stream2.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
    }
  }

  object Self : Adapter<ProfileHomeQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("follower", "subscriptionBenefit")

    /**
     * follower and subscriptionBenefit are both optional, so a viewer with neither still yields a
     * Self with two null fields.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Self {
      var _follower: ProfileHomeQuery.Follower? = null
      var _subscriptionBenefit: ProfileHomeQuery.SubscriptionBenefit? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _follower = Follower.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _subscriptionBenefit = SubscriptionBenefit.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Self(
        follower = _follower,
        subscriptionBenefit = _subscriptionBenefit
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Self) {
      writer.name("follower")
      Follower.obj().nullable().toJson(writer, customScalarAdapters, value.follower)
      writer.name("subscriptionBenefit")
      SubscriptionBenefit.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionBenefit)
    }
  }

  object Follower : Adapter<ProfileHomeQuery.Follower> {
    private val RESPONSE_NAMES: List<String> = listOf("followedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Follower {
      var _followedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // followedAt is a Time custom scalar. Its adapter is looked up in customScalarAdapters
          // on each call and typed as String, and nullable() lets a JSON null through as null.
          0 -> _followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Follower(
        followedAt = _followedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Follower) {
      writer.name("followedAt")
      // The same lookup is used for writing, so the Time value is written with whichever adapter
      // customScalarAdapters supplies.
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.followedAt)
    }
  }

  object SubscriptionBenefit : Adapter<ProfileHomeQuery.SubscriptionBenefit> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.SubscriptionBenefit {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required once a subscriptionBenefit object is present. A subscriptionBenefit without
      // id throws here, while a null subscriptionBenefit is handled by nullable() in Self and
      // never reaches this adapter.
      return ProfileHomeQuery.SubscriptionBenefit(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.SubscriptionBenefit) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Channel : Adapter<ProfileHomeQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("trailer", "home")

    /**
     * trailer and home are read independently and both may be null, so a channel can have a
     * trailer without home shelves or the reverse.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Channel {
      var _trailer: ProfileHomeQuery.Trailer? = null
      var _home: ProfileHomeQuery.Home? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _trailer = Trailer.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _home = Home.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Channel(
        trailer = _trailer,
        home = _home
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Channel) {
      writer.name("trailer")
      Trailer.obj().nullable().toJson(writer, customScalarAdapters, value.trailer)
      writer.name("home")
      Home.obj().nullable().toJson(writer, customScalarAdapters, value.home)
    }
  }

  object Trailer : Adapter<ProfileHomeQuery.Trailer> {
    private val RESPONSE_NAMES: List<String> = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Trailer {
      var _video: ProfileHomeQuery.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Video is buffered because Video.fromJson rewinds after reading __typename and self to
          // hand the object to the VOD fragment.
          0 -> _video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Trailer(
        video = _video
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Trailer) {
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Video : Adapter<ProfileHomeQuery.Video> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Video {
      var ___typename: String? = null
      var _self: ProfileHomeQuery.Self1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // self here is a second, smaller viewer selection used only for viewing history,
          // separate from the User-level Self.
          1 -> _self = Self1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds so the VOD fragment adapter reads the whole video object again, including the keys
      // the loop already consumed.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Video(
        __typename = ___typename!!,
        self = _self,
        vodModelFragment = _vodModelFragment
      )
    }

    /**
     * Writes __typename and self, then flattens the VOD fragment's fields into the same object
     * with no key of their own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Video) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("self")
      Self1.obj().nullable().toJson(writer, customScalarAdapters, value.self)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object Self1 : Adapter<ProfileHomeQuery.Self1> {
    private val RESPONSE_NAMES: List<String> = listOf("viewingHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Self1 {
      var _viewingHistory: ProfileHomeQuery.ViewingHistory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _viewingHistory = ViewingHistory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Self1(
        viewingHistory = _viewingHistory
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Self1) {
      writer.name("viewingHistory")
      ViewingHistory.obj().nullable().toJson(writer, customScalarAdapters, value.viewingHistory)
    }
  }

  object ViewingHistory : Adapter<ProfileHomeQuery.ViewingHistory> {
    private val RESPONSE_NAMES: List<String> = listOf("updatedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.ViewingHistory {
      var _updatedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // updatedAt uses the same Time custom scalar lookup as followedAt, with nullable() so a
          // missing timestamp stays null.
          0 -> _updatedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.ViewingHistory(
        updatedAt = _updatedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.ViewingHistory) {
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }

  object Home : Adapter<ProfileHomeQuery.Home> {
    private val RESPONSE_NAMES: List<String> = listOf("shelves")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Home {
      var _shelves: ProfileHomeQuery.Shelves? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _shelves = Shelves.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Home(
        shelves = _shelves
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Home) {
      writer.name("shelves")
      Shelves.obj().nullable().toJson(writer, customScalarAdapters, value.shelves)
    }
  }

  object Shelves : Adapter<ProfileHomeQuery.Shelves> {
    private val RESPONSE_NAMES: List<String> = listOf("categoryShelf", "streamerShelf")

    /**
     * categoryShelf and streamerShelf are optional and independent, so home shelves may carry
     * either, both or neither.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Shelves {
      var _categoryShelf: ProfileHomeQuery.CategoryShelf? = null
      var _streamerShelf: ProfileHomeQuery.StreamerShelf? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _categoryShelf = CategoryShelf.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _streamerShelf = StreamerShelf.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Shelves(
        categoryShelf = _categoryShelf,
        streamerShelf = _streamerShelf
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Shelves) {
      writer.name("categoryShelf")
      CategoryShelf.obj().nullable().toJson(writer, customScalarAdapters, value.categoryShelf)
      writer.name("streamerShelf")
      StreamerShelf.obj().nullable().toJson(writer, customScalarAdapters, value.streamerShelf)
    }
  }

  object CategoryShelf : Adapter<ProfileHomeQuery.CategoryShelf> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.CategoryShelf {
      var _edges: List<ProfileHomeQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Here edges has no nullable() wrapper, and the !! below throws if the key is missing.
          // Each element is a non-null Edge, while the node inside each edge may be null.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.CategoryShelf(
        edges = _edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.CategoryShelf) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ProfileHomeQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Edge {
      var _node: ProfileHomeQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is optional but buffered, because Node rewinds to read the game fragment from the
          // same object.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Edge(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Edge) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ProfileHomeQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the __typename loop reaches the end, the rewind lets the game fragment adapter read
      // the node from its first key.
      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Node(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The game fragment's fields are written straight after __typename, inside the node object.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  object StreamerShelf : Adapter<ProfileHomeQuery.StreamerShelf> {
    private val RESPONSE_NAMES: List<String> = listOf("type", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.StreamerShelf {
      var _type: StreamerShelfType? = null
      var _edges: List<ProfileHomeQuery.Edge1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // type is an enum read without nullable(). Both type and edges are asserted below, so a
          // streamer shelf lacking either key throws NullPointerException.
          0 -> _type = StreamerShelfType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _edges = Edge1.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.StreamerShelf(
        type = _type!!,
        edges = _edges!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.StreamerShelf) {
      writer.name("type")
      StreamerShelfType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("edges")
      Edge1.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge1 : Adapter<ProfileHomeQuery.Edge1> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Edge1 {
      var _node: ProfileHomeQuery.Node1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is buffered for Node1, which rewinds after reading its own fields.
          0 -> _node = Node1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Edge1(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Edge1) {
      writer.name("node")
      Node1.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node1 : Adapter<ProfileHomeQuery.Node1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Node1 {
      var ___typename: String? = null
      var _stream: ProfileHomeQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // stream is a plain optional selection that only carries viewersCount. It needs no
          // buffering because Stream never rewinds.
          1 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds so the user fragment rereads the whole node, including __typename and stream,
      // which the loop has already consumed.
      reader.rewind()
      val _userModelFragment = UserModelFragmentImpl_ResponseAdapter.UserModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Node1(
        __typename = ___typename!!,
        stream = _stream,
        userModelFragment = _userModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Node1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)

      UserModelFragmentImpl_ResponseAdapter.UserModelFragment.toJson(writer, customScalarAdapters, value.userModelFragment)
    }
  }

  object Stream : Adapter<ProfileHomeQuery.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("viewersCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Stream {
      var _viewersCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // viewersCount is read by NullableIntAdapter, so a null or missing count stays null
          // instead of failing.
          0 -> _viewersCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Stream(
        viewersCount = _viewersCount
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Stream) {
      writer.name("viewersCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewersCount)
    }
  }

  object EndorsedChannels : Adapter<ProfileHomeQuery.EndorsedChannels> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.EndorsedChannels {
      var _edges: List<ProfileHomeQuery.Edge2>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike CategoryShelf, edges here is nullable, so an endorsed-channels object with null
          // edges still parses. Any list that is present must hold non-null Edge2 objects.
          0 -> _edges = Edge2.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.EndorsedChannels(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.EndorsedChannels) {
      writer.name("edges")
      Edge2.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge2 : Adapter<ProfileHomeQuery.Edge2> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Edge2 {
      var _node: ProfileHomeQuery.Node2? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is required for each endorsed edge: obj() has no nullable(), and the !! below
          // rejects a missing key. In the other edge adapters of this file, node is optional.
          0 -> _node = Node2.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Edge2(
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Edge2) {
      writer.name("node")
      Node2.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node2 : Adapter<ProfileHomeQuery.Node2> {
    private val RESPONSE_NAMES: List<String> = listOf("owner")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Node2 {
      var _owner: ProfileHomeQuery.Owner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // owner is optional, so an endorsed node without an owner parses with a null owner.
          0 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Node2(
        owner = _owner
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Node2) {
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  object Owner : Adapter<ProfileHomeQuery.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Owner {
      var _stream: ProfileHomeQuery.Stream1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Stream1 is buffered because its adapter rewinds to read the stream fragment that
          // carries freeform tags.
          0 -> _stream = Stream1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Owner(
        stream = _stream
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Owner) {
      writer.name("stream")
      Stream1.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Stream1 : Adapter<ProfileHomeQuery.Stream1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Stream1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds past the __typename loop so the stream fragment reads the stream object from its
      // first key.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Stream1(
        __typename = ___typename!!,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Stream1) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  object RecentHighlight : Adapter<ProfileHomeQuery.RecentHighlight> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.RecentHighlight {
      var _edges: List<ProfileHomeQuery.Edge3>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges is nullable here, as in EndorsedChannels, PastBroadcasts, Clips and
          // VideoShelves. Only CategoryShelf and StreamerShelf require their edge lists.
          0 -> _edges = Edge3.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.RecentHighlight(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.RecentHighlight) {
      writer.name("edges")
      Edge3.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge3 : Adapter<ProfileHomeQuery.Edge3> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Edge3 {
      var _node: ProfileHomeQuery.Node3? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is buffered because Node3 rewinds to read the VOD fragment.
          0 -> _node = Node3.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Edge3(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Edge3) {
      writer.name("node")
      Node3.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node3 : Adapter<ProfileHomeQuery.Node3> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Node3 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The VOD fragment is parsed for every highlight node, whatever __typename holds.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Node3(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Node3) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object PastBroadcasts : Adapter<ProfileHomeQuery.PastBroadcasts> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.PastBroadcasts {
      var _edges: List<ProfileHomeQuery.Edge4>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Past broadcasts follow the same shape as RecentHighlight: a nullable list of edges
          // whose optional, buffered nodes are read through the VOD fragment.
          0 -> _edges = Edge4.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.PastBroadcasts(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.PastBroadcasts) {
      writer.name("edges")
      Edge4.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge4 : Adapter<ProfileHomeQuery.Edge4> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Edge4 {
      var _node: ProfileHomeQuery.Node4? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered because Node4 rewinds for its VOD fragment.
          0 -> _node = Node4.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Edge4(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Edge4) {
      writer.name("node")
      Node4.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node4 : Adapter<ProfileHomeQuery.Node4> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Node4 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds so the VOD fragment sees the whole past-broadcast node after the __typename pass.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Node4(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Node4) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object Clips : Adapter<ProfileHomeQuery.Clips> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Clips {
      var _edges: List<ProfileHomeQuery.Edge5>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Clip edges are a nullable list of non-null Edge5 objects. Their nodes are read through
          // the clip fragment instead of the VOD fragment.
          0 -> _edges = Edge5.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Clips(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Clips) {
      writer.name("edges")
      Edge5.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge5 : Adapter<ProfileHomeQuery.Edge5> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Edge5 {
      var _node: ProfileHomeQuery.Node5? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered because Node5 rewinds to read the clip fragment.
          0 -> _node = Node5.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Edge5(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Edge5) {
      writer.name("node")
      Node5.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node5 : Adapter<ProfileHomeQuery.Node5> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Node5 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds so the clip fragment adapter reads the clip node from its start.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Node5(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Node5) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  object VideoShelves : Adapter<ProfileHomeQuery.VideoShelves> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.VideoShelves {
      var _edges: List<ProfileHomeQuery.Edge6>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Video shelves use a nullable list of non-null Edge6 objects, each wrapping an optional
          // shelf node.
          0 -> _edges = Edge6.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.VideoShelves(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.VideoShelves) {
      writer.name("edges")
      Edge6.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge6 : Adapter<ProfileHomeQuery.Edge6> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Edge6 {
      var _node: ProfileHomeQuery.Node6? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Node6 is read with plain obj() because it never rewinds. Only its items need
          // buffering.
          0 -> _node = Node6.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Edge6(
        node = _node
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Edge6) {
      writer.name("node")
      Node6.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node6 : Adapter<ProfileHomeQuery.Node6> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "type", "items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Node6 {
      var _title: String? = null
      var _type: VideoShelfType? = null
      var _items: List<ProfileHomeQuery.Item>? = null

      // title and type are required and asserted below, while items may be missing or null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = VideoShelfType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // Each item is buffered with obj(true) because Item rewinds up to twice. OnClip or
          // OnVideo then rewind again within the same buffered item.
          2 -> _items = Item.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ProfileHomeQuery.Node6(
        title = _title!!,
        type = _type!!,
        items = _items
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Node6) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("type")
      VideoShelfType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("items")
      Item.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
  }

  object Item : Adapter<ProfileHomeQuery.Item> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Item {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onClip: ProfileHomeQuery.OnClip? = null
      // Example: with __typename "Clip" this check passes, the reader rewinds and OnClip parses
      // the item. The Video check below then fails, so onVideo stays null. A typename matching
      // neither name leaves both null.
      if (possibleTypes("Clip").evaluate(customScalarAdapters.variables(), ___typename)) {
        // The rewind is needed because the __typename loop has already consumed the item; OnClip
        // has to start from its first key.
        reader.rewind()
        _onClip = OnClip.fromJson(reader, customScalarAdapters)
      }

      var _onVideo: ProfileHomeQuery.OnVideo? = null
      if (possibleTypes("Video").evaluate(customScalarAdapters.variables(), ___typename)) {
        // This rewind does not depend on the Clip branch, so the check works whatever that branch
        // consumed.
        reader.rewind()
        _onVideo = OnVideo.fromJson(reader, customScalarAdapters)
      }

      return ProfileHomeQuery.Item(
        __typename = ___typename!!,
        onClip = _onClip,
        onVideo = _onVideo
      )
    }

    /**
     * Writes __typename, then each non-null inline fragment's fields flattened into the same item
     * object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Item) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onClip != null) {
        OnClip.toJson(writer, customScalarAdapters, value.onClip)
      }

      if (value.onVideo != null) {
        OnVideo.toJson(writer, customScalarAdapters, value.onVideo)
      }
    }
  }

  object OnClip : Adapter<ProfileHomeQuery.OnClip> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.OnClip {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This is a second rewind over the same buffered item: OnClip rereads __typename and then
      // hands the whole item to the clip fragment.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.OnClip(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.OnClip) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  object OnVideo : Adapter<ProfileHomeQuery.OnVideo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.OnVideo {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As in OnClip, the rewind lets the VOD fragment read the item from its first key after
      // __typename has been taken.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.OnVideo(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.OnVideo) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object PrimaryTeam : Adapter<ProfileHomeQuery.PrimaryTeam> {
    private val RESPONSE_NAMES: List<String> = listOf("displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.PrimaryTeam {
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // displayName is required, so a primaryTeam object without it throws NullPointerException. A
      // null primaryTeam never reaches this adapter.
      return ProfileHomeQuery.PrimaryTeam(
        displayName = _displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.PrimaryTeam) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  object Stream2 : Adapter<ProfileHomeQuery.Stream2> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHomeQuery.Stream2 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Stream2 parses the user's own live stream. The rewind lets the freeform-tags stream
      // fragment read the buffered object from its start.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      return ProfileHomeQuery.Stream2(
        __typename = ___typename!!,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHomeQuery.Stream2) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename inside the same stream object, matching the
      // single-object layout read by fromJson.
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }
}
