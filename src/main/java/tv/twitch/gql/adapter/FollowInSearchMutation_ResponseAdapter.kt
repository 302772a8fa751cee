/*
 * Parses the followUser mutation's JSON response into FollowInSearchMutation.Data and writes it
 * back, with one adapter object per nested selection. Data leads to FollowUser, which can hold a
 * follow result, an error code, both or neither. Follow leads to User, whose videos, channel and
 * clips branches end in objects that are read partly through shared fragment adapters. Children
 * are reached through obj(), so each reads inside an already opened JSON object, and through
 * nullable(), so JSON null maps to Kotlin null. Those that hand off to a fragment use obj(true),
 * which buffers the object so they can rewind after reading __typename. Each toJson writes its
 * names in the order of its RESPONSE_NAMES.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.FollowInSearchMutation
import tv.twitch.gql.fragment.ClipModelFragment
import tv.twitch.gql.fragment.ClipModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.ScheduleSegmentFragment
import tv.twitch.gql.fragment.ScheduleSegmentFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.FollowUserErrorCode
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.FollowUserErrorCode_ResponseAdapter

object FollowInSearchMutation_ResponseAdapter {
  object Data : Adapter<FollowInSearchMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("followUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Data {
      var _followUser: FollowInSearchMutation.FollowUser? = null

      // selectName returns the position of the next field's name in RESPONSE_NAMES. Any other
      // result, which comes once the object's fields are used up, breaks the loop. Fields that
      // never appear keep their null start value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _followUser = FollowUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Data(
        followUser = _followUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Data,
    ) {
      writer.name("followUser")
      FollowUser.obj().nullable().toJson(writer, customScalarAdapters, value.followUser)
    }
  }

  object FollowUser : Adapter<FollowInSearchMutation.FollowUser> {
    /**
     * Index 0 is follow and 1 is error. The when branches below depend on this order, so adding or
     * reordering names means renumbering the branches with them.
     */
    val RESPONSE_NAMES: List<String> = listOf("follow", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.FollowUser {
      // Both fields start null and are filled only if present. For example, a response holding
      // only an error object yields follow = null and a non-null error.
      var _follow: FollowInSearchMutation.Follow? = null
      var _error: FollowInSearchMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _follow = Follow.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.FollowUser(
        follow = _follow,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.FollowUser,
    ) {
      // Both names are always written, and an absent side is written as JSON null rather than left
      // out.
      writer.name("follow")
      Follow.obj().nullable().toJson(writer, customScalarAdapters, value.follow)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Follow : Adapter<FollowInSearchMutation.Follow> {
    /**
     * Indices 0 to 2 map to followedAt, disableNotifications and user in the branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("followedAt", "disableNotifications", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Follow {
      var _followedAt: String? = null
      var _disableNotifications: Boolean? = null
      var _user: FollowInSearchMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // followedAt is read by whatever adapter customScalarAdapters returns for the Time
          // scalar, typed as String here. toJson uses the same lookup, so reading and writing go
          // through one adapter.
          0 -> _followedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          // NullableBooleanAdapter returns null for a JSON null instead of failing.
          1 -> _disableNotifications = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Follow(
        followedAt = _followedAt,
        disableNotifications = _disableNotifications,
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Follow,
    ) {
      writer.name("followedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.followedAt)

      writer.name("disableNotifications")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disableNotifications)

      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<FollowInSearchMutation.User> {
    /**
     * Six names at indices 0 to 5, matching the six branches below in the same order.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "primaryColorHex", "videos", "channel", "clips")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.User {
      var _id: String? = null
      var _displayName: String? = null
      var _primaryColorHex: String? = null
      var _videos: FollowInSearchMutation.Videos? = null
      var _channel: FollowInSearchMutation.Channel? = null
      var _clips: FollowInSearchMutation.Clips? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id and displayName use StringAdapter, which has no null handling. Only primaryColorHex
          // goes through the nullable variant.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _videos = Videos.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _clips = Clips.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and displayName are required. If either is missing, the !! throws NullPointerException
      // and the whole User read fails. For example, an object with id and videos but no
      // displayName fails here. An object with id and displayName only succeeds, with null
      // primaryColorHex, videos, channel and clips.
      return FollowInSearchMutation.User(
        id = _id!!,
        displayName = _displayName!!,
        primaryColorHex = _primaryColorHex,
        videos = _videos,
        channel = _channel,
        clips = _clips
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      // A null primaryColorHex is written as JSON null, so every one of the six names appears in
      // the output.
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)

      writer.name("videos")
      Videos.obj().nullable().toJson(writer, customScalarAdapters, value.videos)

      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)

      writer.name("clips")
      Clips.obj().nullable().toJson(writer, customScalarAdapters, value.clips)
    }
  }

  object Videos : Adapter<FollowInSearchMutation.Videos> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Videos {
      var _edges: List<FollowInSearchMutation.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and passes each element through Edge inside its own object.
          // nullable() wraps the whole list, not its elements, so a null edges field gives null
          // and an empty array gives an empty list.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Videos(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Videos,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<FollowInSearchMutation.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Edge {
      var _node: FollowInSearchMutation.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each node object so that Node.fromJson can rewind over it before
          // calling the video fragment adapter.
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Edge,
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<FollowInSearchMutation.Node> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of the buffered node so VodModelFragment reads the object from its
      // first field, including fields that are not in this adapter's RESPONSE_NAMES.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      // __typename must be present; otherwise the !! throws and the node cannot be built.
      return FollowInSearchMutation.Node(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Written with no name of its own, so the fragment's fields land in the node object next to
      // __typename.
      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object Channel : Adapter<FollowInSearchMutation.Channel> {
    /**
     * trailer is index 0 and schedule is index 1. Either may be null independently of the other.
     */
    val RESPONSE_NAMES: List<String> = listOf("trailer", "schedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Channel {
      var _trailer: FollowInSearchMutation.Trailer? = null
      var _schedule: FollowInSearchMutation.Schedule? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _trailer = Trailer.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _schedule = Schedule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Channel(
        trailer = _trailer,
        schedule = _schedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Channel,
    ) {
      writer.name("trailer")
      Trailer.obj().nullable().toJson(writer, customScalarAdapters, value.trailer)

      writer.name("schedule")
      Schedule.obj().nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }

  object Trailer : Adapter<FollowInSearchMutation.Trailer> {
    val RESPONSE_NAMES: List<String> = listOf("video")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Trailer {
      var _video: FollowInSearchMutation.Video? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Video reads __typename and self itself and then rewinds for the fragment, so the video
          // object must be buffered by obj(true) here.
          0 -> _video = Video.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Trailer(
        video = _video
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Trailer,
    ) {
      writer.name("video")
      Video.obj(true).nullable().toJson(writer, customScalarAdapters, value.video)
    }
  }

  object Video : Adapter<FollowInSearchMutation.Video> {
    /**
     * self is read by this adapter as its own nested object, alongside __typename, before the
     * fragment pass.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Video {
      var ___typename: String? = null
      var _self: FollowInSearchMutation.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind lets VodModelFragment see the whole video object again, including the fields
      // this loop has already consumed.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return FollowInSearchMutation.Video(
        __typename = ___typename!!,
        self = _self,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Video,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)

      // Fragment fields follow __typename and self in the same JSON object, with no name written
      // for them.
      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  object Self : Adapter<FollowInSearchMutation.Self> {
    val RESPONSE_NAMES: List<String> = listOf("viewingHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Self {
      var _viewingHistory: FollowInSearchMutation.ViewingHistory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // viewingHistory is optional, so a Self object without it holds null.
          0 -> _viewingHistory = ViewingHistory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Self(
        viewingHistory = _viewingHistory
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Self,
    ) {
      writer.name("viewingHistory")
      ViewingHistory.obj().nullable().toJson(writer, customScalarAdapters, value.viewingHistory)
    }
  }

  object ViewingHistory : Adapter<FollowInSearchMutation.ViewingHistory> {
    val RESPONSE_NAMES: List<String> = listOf("updatedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.ViewingHistory {
      var _updatedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // updatedAt goes through the same Time scalar lookup as followedAt, and a JSON null
          // yields null.
          0 -> _updatedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.ViewingHistory(
        updatedAt = _updatedAt
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.ViewingHistory,
    ) {
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }

  object Schedule : Adapter<FollowInSearchMutation.Schedule> {
    val RESPONSE_NAMES: List<String> = listOf("nextSegment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Schedule {
      var _nextSegment: FollowInSearchMutation.NextSegment? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NextSegment rewinds for the schedule segment fragment, so this object is buffered with
          // obj(true) like the video nodes.
          0 -> _nextSegment = NextSegment.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Schedule(
        nextSegment = _nextSegment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Schedule,
    ) {
      writer.name("nextSegment")
      NextSegment.obj(true).nullable().toJson(writer, customScalarAdapters, value.nextSegment)
    }
  }

  object NextSegment : Adapter<FollowInSearchMutation.NextSegment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.NextSegment {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the buffered segment so the ScheduleSegmentFragment adapter
      // reads all of its fields from the beginning.
      reader.rewind()
      val _scheduleSegmentFragment = ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.fromJson(reader, customScalarAdapters)

      return FollowInSearchMutation.NextSegment(
        __typename = ___typename!!,
        scheduleSegmentFragment = _scheduleSegmentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.NextSegment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentFragment)
    }
  }

  object Clips : Adapter<FollowInSearchMutation.Clips> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Clips {
      // Edge1 and Node1 follow the same shape as Edge and Node, but the node is read through
      // ClipModelFragment instead of VodModelFragment.
      var _edges: List<FollowInSearchMutation.Edge1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _edges = Edge1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Clips(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Clips,
    ) {
      writer.name("edges")
      Edge1.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge1 : Adapter<FollowInSearchMutation.Edge1> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Edge1 {
      var _node: FollowInSearchMutation.Node1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each clip node because Node1.fromJson rewinds after reading
          // __typename.
          0 -> _node = Node1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return FollowInSearchMutation.Edge1(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Edge1,
    ) {
      writer.name("node")
      Node1.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node1 : Adapter<FollowInSearchMutation.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Node1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Returns to the start of the buffered clip node so the ClipModelFragment adapter reads the
      // object from its first field.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      return FollowInSearchMutation.Node1(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Node1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The clip fragment's fields are written straight into the node object after __typename.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  object Error : Adapter<FollowInSearchMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FollowInSearchMutation.Error {
      var _code: FollowUserErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // FollowUserErrorCode_ResponseAdapter turns the JSON value into a FollowUserErrorCode
          // and writes it back in toJson.
          0 -> _code = FollowUserErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: an error object without code makes the !! throw, so every Error that is
      // built carries a code.
      return FollowInSearchMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FollowInSearchMutation.Error,
    ) {
      writer.name("code")
      FollowUserErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
