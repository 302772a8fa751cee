/*
 * Converts the UserScheduleQuery response between JSON and models. Data holds a nullable user,
 * User holds a channel and a stream, and the channel's schedule carries an id, an optional
 * interruption window, the next segment and a paged segment list. Each fromJson loops over
 * selectName, maps positions in RESPONSE_NAMES to locals, and builds the model, using !! for
 * required fields. NextSegment, Node and Stream each read __typename, rewind, and pass the same
 * object to a fragment adapter, so their callers wrap them in obj(true) to buffer it. toJson
 * writes keys in the same order and inlines fragment fields.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserScheduleQuery
import tv.twitch.gql.fragment.ScheduleSegmentFragment
import tv.twitch.gql.fragment.ScheduleSegmentFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.StreamModelFragment
import tv.twitch.gql.fragment.StreamModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.Time

object UserScheduleQuery_ResponseAdapter {
  object Data : Adapter<UserScheduleQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.Data {
      var _user: UserScheduleQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null user in the JSON becomes a Data whose user is null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserScheduleQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UserScheduleQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("channel", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.User {
      var _channel: UserScheduleQuery.Channel? = null
      var _stream: UserScheduleQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // channel is read without buffering, but stream uses obj(true) because Stream.fromJson
          // rewinds the reader.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _stream = Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields may be null, so a user object that has neither key still parses.
      return UserScheduleQuery.User(
        channel = _channel,
        stream = _stream
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.User) {
      writer.name("channel")
      // channel and stream are always written as keys, holding JSON null when the model value is
      // null.
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("stream")
      Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  object Channel : Adapter<UserScheduleQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("schedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.Channel {
      var _schedule: UserScheduleQuery.Schedule? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // schedule may be null, which yields a Channel with no schedule.
          0 -> _schedule = Schedule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserScheduleQuery.Channel(
        schedule = _schedule
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.Channel) {
      writer.name("schedule")
      Schedule.obj().nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }

  object Schedule : Adapter<UserScheduleQuery.Schedule> {
    /**
     * The when in fromJson depends on this order; position 2 is nextSegment, which is parsed
     * through a buffered, rewinding adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "interruption", "nextSegment", "segmentList")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.Schedule {
      var _id: String? = null
      var _interruption: UserScheduleQuery.Interruption? = null
      var _nextSegment: UserScheduleQuery.NextSegment? = null
      var _segmentList: UserScheduleQuery.SegmentList? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _interruption = Interruption.obj().nullable().fromJson(reader, customScalarAdapters)
          // nextSegment is buffered with obj(true) because NextSegment.fromJson rewinds to feed
          // ScheduleSegmentFragmentImpl_ResponseAdapter.
          2 -> _nextSegment = NextSegment.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> _segmentList = SegmentList.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is required; a schedule with no interruption, nextSegment or segmentList still
      // parses, with those fields null.
      return UserScheduleQuery.Schedule(
        id = _id!!,
        interruption = _interruption,
        nextSegment = _nextSegment,
        segmentList = _segmentList
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.Schedule) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("interruption")
      Interruption.obj().nullable().toJson(writer, customScalarAdapters, value.interruption)
      writer.name("nextSegment")
      NextSegment.obj(true).nullable().toJson(writer, customScalarAdapters, value.nextSegment)
      writer.name("segmentList")
      SegmentList.obj().nullable().toJson(writer, customScalarAdapters, value.segmentList)
    }
  }

  object Interruption : Adapter<UserScheduleQuery.Interruption> {
    private val RESPONSE_NAMES: List<String> = listOf("startAt", "endAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.Interruption {
      var _startAt: String? = null
      var _endAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // startAt and endAt are Time custom scalars; the adapter registered for Time.type in
          // customScalarAdapters decodes them, and this code expects a String from it.
          0 -> _startAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          1 -> _endAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both bounds are required: an interruption object that carries only startAt throws
      // NullPointerException at endAt!!.
      return UserScheduleQuery.Interruption(
        startAt = _startAt!!,
        endAt = _endAt!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.Interruption) {
      writer.name("startAt")
      // This uses the same Time adapter lookup as fromJson, so the registered adapter must handle
      // both directions.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.endAt)
    }
  }

  object NextSegment : Adapter<UserScheduleQuery.NextSegment> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.NextSegment {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The reader returns to the start of the buffered nextSegment object, so the fragment
      // adapter reads it from the beginning rather than from after __typename.
      reader.rewind()
      val _scheduleSegmentFragment = ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.fromJson(reader, customScalarAdapters)

      // __typename is required; if the first pass never saw it, this throws even though the
      // fragment has already been parsed.
      return UserScheduleQuery.NextSegment(
        __typename = ___typename!!,
        scheduleSegmentFragment = _scheduleSegmentFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.NextSegment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No key is written before this call, so the fragment's fields are added to the same object
      // right after __typename.
      ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentFragment)
    }
  }

  object SegmentList : Adapter<UserScheduleQuery.SegmentList> {
    /**
     * Index 0 is pageInfo and index 1 is edges; the when below relies on that pairing.
     */
    private val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.SegmentList {
      var _pageInfo: UserScheduleQuery.PageInfo? = null
      var _edges: List<UserScheduleQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // pageInfo is not wrapped in nullable(), so JSON null there fails, while edges may be
          // null.
          0 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          1 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, an object that holds only an empty edges array and no pageInfo key leaves
      // _pageInfo null, and this call throws NullPointerException.
      return UserScheduleQuery.SegmentList(
        pageInfo = _pageInfo!!,
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.SegmentList) {
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object PageInfo : Adapter<UserScheduleQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasNextPage must be present; its absence throws NullPointerException here and aborts the
      // whole SegmentList parse.
      return UserScheduleQuery.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  object Edge : Adapter<UserScheduleQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node", "cursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.Edge {
      var _node: UserScheduleQuery.Node? = null
      var _cursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each edge's node is required and buffered, because Node.fromJson rewinds before
          // handing the object to the schedule segment fragment adapter.
          0 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both node and cursor must be present; a missing cursor throws NullPointerException even
      // when node parsed.
      return UserScheduleQuery.Edge(
        node = _node!!,
        cursor = _cursor!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.Edge) {
      writer.name("node")
      // node is always written as an object; there is no nullable() here, because the adapter's
      // toJson takes a non-null Node.
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)
    }
  }

  object Node : Adapter<UserScheduleQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This is the same two-pass read as NextSegment: __typename first, then a rewind so the
      // fragment adapter parses the node object from its start.
      reader.rewind()
      val _scheduleSegmentFragment = ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.fromJson(reader, customScalarAdapters)

      return UserScheduleQuery.Node(
        __typename = ___typename!!,
        scheduleSegmentFragment = _scheduleSegmentFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentFragment)
    }
  }

  object Stream : Adapter<UserScheduleQuery.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserScheduleQuery.Stream {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Stream reuses the pattern with StreamModelFragmentImpl_ResponseAdapter and relies on the
      // obj(true) wrapper in User having buffered the stream object.
      reader.rewind()
      val _streamModelFragment = StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.fromJson(reader, customScalarAdapters)

      return UserScheduleQuery.Stream(
        __typename = ___typename!!,
        streamModelFragment = _streamModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserScheduleQuery.Stream) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The stream fragment's fields are written inline, after __typename.
      StreamModelFragmentImpl_ResponseAdapter.StreamModelFragment.toJson(writer, customScalarAdapters, value.streamModelFragment)
    }
  }
}
