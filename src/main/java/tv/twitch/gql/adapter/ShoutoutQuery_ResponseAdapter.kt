/*
 * Converts the JSON response of ShoutoutQuery to Kotlin values and back. Data splits into a
 * top-level channel and a user. The user carries its own channel, Channel1, which branches into
 * home, leading through shelves and categoryShelf to edge nodes, and into schedule, leading to
 * nextSegment and its categories. Each adapter collects its keys in any order through selectName,
 * then builds its value with !! on required fields, so a missing required key throws
 * NullPointerException. Every toJson writes the same keys in the order of its RESPONSE_NAMES, and
 * every nullable field is written as an explicit JSON null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ShoutoutQuery

object ShoutoutQuery_ResponseAdapter {
  public object Data : Adapter<ShoutoutQuery.Data> {
    /**
     * selectName returns 0 for "channel" and 1 for "user", matching the two when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("channel", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Data {
      var _channel: ShoutoutQuery.Channel? = null
      var _user: ShoutoutQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The top-level channel uses the Channel adapter, while the channel under user uses
          // Channel1, because the two selections request different fields.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutQuery.Data(
        channel = _channel,
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Data,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Channel reads only id and name, both required. For example, {"id": "a"} throws
   * NullPointerException at name, while Channel1 also carries home and schedule.
   */
  public object Channel : Adapter<ShoutoutQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Channel {
      var _id: String? = null
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields go through !!, so either key missing from the channel object aborts parsing of
      // the whole response.
      return ShoutoutQuery.Channel(
        id = _id!!,
        name = _name!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  public object User : Adapter<ShoutoutQuery.User> {
    /**
     * The indexes 0 to 4 are the values selectName returns, and the when branches below use the
     * same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "profileImageURL", "primaryColorHex", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.User {
      var _id: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null
      var _primaryColorHex: String? = null
      var _channel: ShoutoutQuery.Channel1? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          // profileImageURL and primaryColorHex use NullableStringAdapter and are not checked
          // below, so they may be null or absent. id and displayName, by contrast, are required.
          2 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A null channel under user yields channel = null, and the home and schedule adapters
          // are never reached.
          4 -> _channel = Channel1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, {"id": "1", "displayName": "d"} parses to a User with null profileImageURL,
      // primaryColorHex and channel, whereas dropping displayName throws NullPointerException.
      return ShoutoutQuery.User(
        id = _id!!,
        displayName = _displayName!!,
        profileImageURL = _profileImageURL,
        primaryColorHex = _primaryColorHex,
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
      writer.name("channel")
      Channel1.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  public object Channel1 : Adapter<ShoutoutQuery.Channel1> {
    /**
     * home and schedule are independent branches, so a null home does not affect reading schedule,
     * and the reverse holds too.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "name", "home", "schedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Channel1 {
      var _id: String? = null
      var _name: String? = null
      var _home: ShoutoutQuery.Home? = null
      var _schedule: ShoutoutQuery.Schedule? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          // home and schedule are each read through .obj().nullable(), so a JSON null at either
          // key leaves that field null.
          2 -> _home = Home.obj().nullable().fromJson(reader, customScalarAdapters)
          3 -> _schedule = Schedule.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutQuery.Channel1(
        id = _id!!,
        name = _name!!,
        home = _home,
        schedule = _schedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Channel1,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("home")
      Home.obj().nullable().toJson(writer, customScalarAdapters, value.home)
      writer.name("schedule")
      Schedule.obj().nullable().toJson(writer, customScalarAdapters, value.schedule)
    }
  }

  public object Home : Adapter<ShoutoutQuery.Home> {
    private val RESPONSE_NAMES: List<String> = listOf("shelves")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Home {
      var _shelves: ShoutoutQuery.Shelves? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _shelves = Shelves.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An absent or null "shelves" key gives Home(shelves = null), and nothing further down is
      // read.
      return ShoutoutQuery.Home(
        shelves = _shelves
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Home,
    ) {
      writer.name("shelves")
      Shelves.obj().nullable().toJson(writer, customScalarAdapters, value.shelves)
    }
  }

  public object Schedule : Adapter<ShoutoutQuery.Schedule> {
    private val RESPONSE_NAMES: List<String> = listOf("nextSegment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Schedule {
      var _nextSegment: ShoutoutQuery.NextSegment? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _nextSegment = NextSegment.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // With no nextSegment key, or a null value for it, the schedule still parses, with
      // nextSegment = null.
      return ShoutoutQuery.Schedule(
        nextSegment = _nextSegment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Schedule,
    ) {
      writer.name("nextSegment")
      NextSegment.obj().nullable().toJson(writer, customScalarAdapters, value.nextSegment)
    }
  }

  public object Shelves : Adapter<ShoutoutQuery.Shelves> {
    private val RESPONSE_NAMES: List<String> = listOf("categoryShelf")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Shelves {
      var _categoryShelf: ShoutoutQuery.CategoryShelf? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // categoryShelf is optional, and a null value leaves the whole edges branch unread.
          0 -> _categoryShelf = CategoryShelf.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutQuery.Shelves(
        categoryShelf = _categoryShelf
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Shelves,
    ) {
      writer.name("categoryShelf")
      CategoryShelf.obj().nullable().toJson(writer, customScalarAdapters, value.categoryShelf)
    }
  }

  public object NextSegment : Adapter<ShoutoutQuery.NextSegment> {
    /**
     * selectName returns indexes 0 to 6 in this order. Five of the seven fields are required,
     * while categories and endAt may be null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "categories", "hasReminder", "startAt", "endAt", "isCancelled", "title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.NextSegment {
      var _id: String? = null
      var _categories: List<ShoutoutQuery.Category>? = null
      var _hasReminder: Boolean? = null
      var _startAt: String? = null
      var _endAt: String? = null
      var _isCancelled: Boolean? = null
      var _title: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // The list itself may be null, but each element goes through .obj() without .nullable(),
          // so a null entry inside the categories array is not accepted.
          1 -> _categories = Category.obj().list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _hasReminder = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // startAt is read with the plain StringAdapter rather than a custom scalar adapter, so
          // it stays the raw string from the response.
          3 -> _startAt = StringAdapter.fromJson(reader, customScalarAdapters)
          // endAt is the only nullable string in the segment and is not checked with !!.
          4 -> _endAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _isCancelled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, a segment with id, hasReminder, startAt, isCancelled and title but no
      // categories or endAt parses with both of those null, while leaving out title throws
      // NullPointerException.
      return ShoutoutQuery.NextSegment(
        id = _id!!,
        categories = _categories,
        hasReminder = _hasReminder!!,
        startAt = _startAt!!,
        endAt = _endAt,
        isCancelled = _isCancelled!!,
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.NextSegment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("categories")
      // The list adapter writes a JSON array with one object per category, or null when categories
      // is null.
      Category.obj().list().nullable().toJson(writer, customScalarAdapters, value.categories)
      writer.name("hasReminder")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasReminder)
      writer.name("startAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.startAt)
      writer.name("endAt")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.endAt)
      writer.name("isCancelled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCancelled)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }

  public object CategoryShelf : Adapter<ShoutoutQuery.CategoryShelf> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.CategoryShelf {
      var _edges: List<ShoutoutQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // As with categories, the edges list may be null but its elements may not. An "edges":
          // [null] array is rejected by the element adapter.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutQuery.CategoryShelf(
        edges = _edges
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.CategoryShelf,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  public object Category : Adapter<ShoutoutQuery.Category> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Category {
      var _id: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, so a category object missing id or displayName aborts parsing of
      // the enclosing nextSegment.
      return ShoutoutQuery.Category(
        id = _id!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Category,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  public object Edge : Adapter<ShoutoutQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Edge {
      var _node: ShoutoutQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // node is nullable, so an edge with "node": null parses to Edge(node = null) and keeps
          // its place in the edges list.
          0 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ShoutoutQuery.Edge(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Edge,
    ) {
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<ShoutoutQuery.Node> {
    /**
     * selectName returns 0 for id, 1 for displayName and 2 for boxArtURL, and only boxArtURL may
     * be null.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "displayName", "boxArtURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShoutoutQuery.Node {
      var _id: String? = null
      var _displayName: String? = null
      var _boxArtURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _boxArtURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A node object without boxArtURL still parses, with boxArtURL = null, but one without id or
      // displayName throws NullPointerException at the matching !!.
      return ShoutoutQuery.Node(
        id = _id!!,
        displayName = _displayName!!,
        boxArtURL = _boxArtURL
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ShoutoutQuery.Node,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("boxArtURL")
      // A null boxArtURL is written as JSON null through the same nullable string adapter used
      // when reading.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.boxArtURL)
    }
  }
}
