/*
 * Reads and writes the activity-feed history response, walking from Data through channel,
 * activityFeed and a paged events connection down to each edge's node. A node holds a timestamp,
 * an event type, a filter category id, and optional user and text blocks. Each of the four text
 * blocks holds a list of typed pieces. Each piece is read by taking its __typename and then
 * replaying the same buffered object into the shared text-content fragment adapter. Cursor and
 * time values go through the CustomScalarAdapters passed into every call, so that registry must
 * cover both scalars.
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
import tv.twitch.gql.ActivityFeedHistoryQuery
import tv.twitch.gql.fragment.ActivityFeedTextContentFragment
import tv.twitch.gql.fragment.ActivityFeedTextContentFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.ActivityFeedEventType
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.ActivityFeedEventType_ResponseAdapter

object ActivityFeedHistoryQuery_ResponseAdapter {
  object Data : Adapter<ActivityFeedHistoryQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Data {
      var _channel: ActivityFeedHistoryQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null channel leaves Data.channel null without error; only the required
          // fields further down can fail the parse.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Data,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ActivityFeedHistoryQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("activityFeed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Channel {
      var _activityFeed: ActivityFeedHistoryQuery.ActivityFeed? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Like channel, activityFeed is optional, and a null here stops the descent before
          // events.
          0 -> _activityFeed = ActivityFeed.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.Channel(
        activityFeed = _activityFeed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Channel,
    ) {
      writer.name("activityFeed")
      ActivityFeed.obj().nullable().toJson(writer, customScalarAdapters, value.activityFeed)
    }
  }

  object ActivityFeed : Adapter<ActivityFeedHistoryQuery.ActivityFeed> {
    val RESPONSE_NAMES: List<String> = listOf("events")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.ActivityFeed {
      var _events: ActivityFeedHistoryQuery.Events? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // events may be null, in which case no edges are read; once the events object is
          // present, its edges key is required.
          0 -> _events = Events.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.ActivityFeed(
        events = _events
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.ActivityFeed,
    ) {
      writer.name("events")
      Events.obj().nullable().toJson(writer, customScalarAdapters, value.events)
    }
  }

  object Events : Adapter<ActivityFeedHistoryQuery.Events> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Events {
      var _edges: List<ActivityFeedHistoryQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges has no nullable() wrapper, unlike every level above it. An absent key leaves
          // _edges null, and the !! below then throws.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.Events(
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Events,
    ) {
      writer.name("edges")
      // Writing mirrors reading: the list adapter emits a JSON array, and Edge writes each element
      // as an object.
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ActivityFeedHistoryQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Edge {
      var _cursor: String? = null
      var _node: ActivityFeedHistoryQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The Cursor scalar's adapter is looked up in customScalarAdapters on every call rather
          // than fixed here. Reading and writing therefore use whatever adapter is registered, and
          // the result is treated as a String.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          1 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both cursor and node are required; an edge such as {"cursor": "abc"} with no node throws
      // at the !!.
      return ActivityFeedHistoryQuery.Edge(
        cursor = _cursor!!,
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Edge,
    ) {
      writer.name("cursor")
      // The cursor is written back through the same registry lookup used for reading, so a value
      // survives a round trip only if that adapter reads back what it writes.
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)

      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ActivityFeedHistoryQuery.Node> {
    /**
     * Eight keys, indexed 0 to 7 in the when below; toJson writes them in this same order.
     */
    val RESPONSE_NAMES: List<String> = listOf("timestamp", "type", "user", "title", "content", "contentBody", "userContent", "filterCategoryID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Node {
      var _timestamp: String? = null
      var _type: ActivityFeedEventType? = null
      var _user: ActivityFeedHistoryQuery.User? = null
      var _title: ActivityFeedHistoryQuery.Title? = null
      var _content: ActivityFeedHistoryQuery.Content? = null
      var _contentBody: ActivityFeedHistoryQuery.ContentBody? = null
      var _userContent: ActivityFeedHistoryQuery.UserContent? = null
      var _filterCategoryID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Time is a custom scalar, so the timestamp stays a String here and any conversion
          // depends on the registered adapter.
          0 -> _timestamp = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          // The event type is decoded by its own enum adapter rather than by StringAdapter.
          1 -> _type = ActivityFeedEventType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _title = Title.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _content = Content.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _contentBody = ContentBody.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _userContent = UserContent.obj().nullable().fromJson(reader, customScalarAdapters)
          7 -> _filterCategoryID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only timestamp, type and filterCategoryID are asserted. A node lacking "user" builds with
      // user = null, but a node lacking "filterCategoryID" throws even if every other key is
      // present.
      return ActivityFeedHistoryQuery.Node(
        timestamp = _timestamp!!,
        type = _type!!,
        user = _user,
        title = _title,
        content = _content,
        contentBody = _contentBody,
        userContent = _userContent,
        filterCategoryID = _filterCategoryID!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Node,
    ) {
      writer.name("timestamp")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.timestamp)

      writer.name("type")
      ActivityFeedEventType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      // toJson writes every key, including nulls: a node with no title produces "title": null
      // rather than leaving the key out.
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("title")
      Title.obj().nullable().toJson(writer, customScalarAdapters, value.title)

      writer.name("content")
      Content.obj().nullable().toJson(writer, customScalarAdapters, value.content)

      writer.name("contentBody")
      ContentBody.obj().nullable().toJson(writer, customScalarAdapters, value.contentBody)

      writer.name("userContent")
      UserContent.obj().nullable().toJson(writer, customScalarAdapters, value.userContent)

      writer.name("filterCategoryID")
      StringAdapter.toJson(writer, customScalarAdapters, value.filterCategoryID)
    }
  }

  /**
   * Once a user object is present, all three of its string fields are required; the user itself
   * may be absent from the node.
   */
  object User : Adapter<ActivityFeedHistoryQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.User {
      var _id: String? = null
      var _displayName: String? = null
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.User(
        id = _id!!,
        displayName = _displayName!!,
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  object Title : Adapter<ActivityFeedHistoryQuery.Title> {
    val RESPONSE_NAMES: List<String> = listOf("fragments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Title {
      var _fragments: List<ActivityFeedHistoryQuery.Fragment>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each list element separately, and the rewind in Fragment.fromJson
          // depends on that buffer to re-read the element.
          0 -> _fragments = Fragment.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An empty fragments array is accepted and yields an empty list; only a missing key throws.
      return ActivityFeedHistoryQuery.Title(
        fragments = _fragments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Title,
    ) {
      writer.name("fragments")
      // Each piece is written through the same buffered wrapper, so the list holds one object per
      // piece.
      Fragment.obj(true).list().toJson(writer, customScalarAdapters, value.fragments)
    }
  }

  object Fragment : Adapter<ActivityFeedHistoryQuery.Fragment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Fragment {
      var ___typename: String? = null

      // The loop looks only for __typename. The rewind below brings the reader back so the
      // fragment adapter can read the full object, including keys this loop did not take.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind must come after the typename loop, which has moved the reader past fields the
      // fragment needs. Because the object is buffered, it can be parsed a second time.
      reader.rewind()
      val _activityFeedTextContentFragment = ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.fromJson(reader, customScalarAdapters)

      // For a piece such as {"__typename": "X", ...}, the loop supplies __typename and the
      // fragment model gets everything else. A piece lacking __typename throws here, after the
      // fragment has already been read.
      return ActivityFeedHistoryQuery.Fragment(
        __typename = ___typename!!,
        activityFeedTextContentFragment = _activityFeedTextContentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Fragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment writes its fields straight into the piece's object after __typename, with no
      // key of its own, so the written JSON is flat again.
      ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.toJson(writer, customScalarAdapters, value.activityFeedTextContentFragment)
    }
  }

  object Content : Adapter<ActivityFeedHistoryQuery.Content> {
    val RESPONSE_NAMES: List<String> = listOf("fragments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Content {
      var _fragments: List<ActivityFeedHistoryQuery.Fragment1>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Content, ContentBody and UserContent repeat Title's shape, but each has its own piece
          // type. A change to one block's piece adapter therefore does not reach the others.
          0 -> _fragments = Fragment1.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.Content(
        fragments = _fragments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Content,
    ) {
      writer.name("fragments")
      Fragment1.obj(true).list().toJson(writer, customScalarAdapters, value.fragments)
    }
  }

  /**
   * Follows the same steps as Fragment: read the typename, rewind, then read the shared
   * text-content fragment. Only the model type it builds differs.
   */
  object Fragment1 : Adapter<ActivityFeedHistoryQuery.Fragment1> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Fragment1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _activityFeedTextContentFragment = ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.fromJson(reader, customScalarAdapters)

      return ActivityFeedHistoryQuery.Fragment1(
        __typename = ___typename!!,
        activityFeedTextContentFragment = _activityFeedTextContentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Fragment1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.toJson(writer, customScalarAdapters, value.activityFeedTextContentFragment)
    }
  }

  object ContentBody : Adapter<ActivityFeedHistoryQuery.ContentBody> {
    val RESPONSE_NAMES: List<String> = listOf("fragments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.ContentBody {
      var _fragments: List<ActivityFeedHistoryQuery.Fragment2>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As with Title, each element is buffered so that Fragment2 can rewind within it.
          0 -> _fragments = Fragment2.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.ContentBody(
        fragments = _fragments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.ContentBody,
    ) {
      writer.name("fragments")
      Fragment2.obj(true).list().toJson(writer, customScalarAdapters, value.fragments)
    }
  }

  /**
   * Same typename, rewind and fragment sequence as Fragment, producing a Fragment2.
   */
  object Fragment2 : Adapter<ActivityFeedHistoryQuery.Fragment2> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Fragment2 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _activityFeedTextContentFragment = ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.fromJson(reader, customScalarAdapters)

      return ActivityFeedHistoryQuery.Fragment2(
        __typename = ___typename!!,
        activityFeedTextContentFragment = _activityFeedTextContentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Fragment2,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.toJson(writer, customScalarAdapters, value.activityFeedTextContentFragment)
    }
  }

  object UserContent : Adapter<ActivityFeedHistoryQuery.UserContent> {
    val RESPONSE_NAMES: List<String> = listOf("fragments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.UserContent {
      var _fragments: List<ActivityFeedHistoryQuery.Fragment3>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As in the other blocks, each element is buffered, and a missing fragments key throws
          // at the !! below.
          0 -> _fragments = Fragment3.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedHistoryQuery.UserContent(
        fragments = _fragments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.UserContent,
    ) {
      writer.name("fragments")
      Fragment3.obj(true).list().toJson(writer, customScalarAdapters, value.fragments)
    }
  }

  /**
   * Same typename, rewind and fragment sequence as Fragment, producing a Fragment3.
   */
  object Fragment3 : Adapter<ActivityFeedHistoryQuery.Fragment3> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedHistoryQuery.Fragment3 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _activityFeedTextContentFragment = ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.fromJson(reader, customScalarAdapters)

      return ActivityFeedHistoryQuery.Fragment3(
        __typename = ___typename!!,
        activityFeedTextContentFragment = _activityFeedTextContentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedHistoryQuery.Fragment3,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      ActivityFeedTextContentFragmentImpl_ResponseAdapter.ActivityFeedTextContentFragment.toJson(writer, customScalarAdapters, value.activityFeedTextContentFragment)
    }
  }
}
