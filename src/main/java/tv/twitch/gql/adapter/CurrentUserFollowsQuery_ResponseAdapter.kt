/*
 * Maps the JSON body of CurrentUserFollowsQuery to its nested result classes and writes those
 * classes back out as JSON. Data reads currentUser, which branches into Follows and
 * FollowedVideos. Follows is a page of PageInfo plus Edge entries, and each Edge holds a Node
 * (with Followers, LastBroadcast and Stream) and NotificationSettings. FollowedVideos holds Edge1
 * entries, each with a Node1 whose Owner and Self lead on to ViewingHistory. Each adapter is a
 * stateless singleton: its fromJson gathers fields in local variables and builds the result once
 * the object's keys are used up. Nested values go through obj(), nullable() and list(), which
 * handle the braces, JSON null and arrays, so no fromJson here opens or closes an object itself.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CurrentUserFollowsQuery

/**
 * Holds one adapter per result class of the query, and the adapters call each other through their
 * nested fromJson and toJson calls.
 */
object CurrentUserFollowsQuery_ResponseAdapter {
  /**
   * Root adapter, which reads only currentUser; a missing or null currentUser both give
   * Data(currentUser = null).
   */
  object Data : Adapter<CurrentUserFollowsQuery.Data> {
    /**
     * The position of a key in this list is the number selectName returns and the when branch that
     * handles it, so reordering the list without reordering the branches mixes up fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Data {
      var _currentUser: CurrentUserFollowsQuery.CurrentUser? = null
      // selectName returns the index of the next matching key in RESPONSE_NAMES, and any other
      // result hits the else branch and ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() reads the braces around the CurrentUser object, and nullable() turns a JSON null
          // into null before CurrentUser.fromJson is reached.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fields never seen stay null, so an absent key and an explicit null produce the same Data.
      return CurrentUserFollowsQuery.Data(
        currentUser = _currentUser,
      )
    }

    /**
     * Writes only the name/value pairs, with no beginObject or endObject, so it depends on being
     * called through obj() or inside an object already opened on writer.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Data) {
      writer.name("currentUser")
      // A null currentUser is written as an explicit JSON null, so input that left out the key
      // comes back out with "currentUser": null.
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  /**
   * Either branch of the current user can be absent or null on its own, and each is parsed by its
   * own adapter below.
   */
  object CurrentUser : Adapter<CurrentUserFollowsQuery.CurrentUser> {
    val RESPONSE_NAMES: List<String> = listOf("follows", "followedVideos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.CurrentUser {
      var _follows: CurrentUserFollowsQuery.Follows? = null
      var _followedVideos: CurrentUserFollowsQuery.FollowedVideos? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each match overwrites the variable, so a key that appears twice keeps its last value,
          // and keys may come in either order because they are matched by name.
          0 -> _follows = Follows.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _followedVideos = FollowedVideos.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.CurrentUser(
        follows = _follows,
        followedVideos = _followedVideos,
      )
    }

    /**
     * Output order is always follows and then followedVideos, whatever order the keys were read
     * in.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.CurrentUser) {
      writer.name("follows")
      Follows.obj().nullable().toJson(writer, customScalarAdapters, value.follows)
      writer.name("followedVideos")
      FollowedVideos.obj().nullable().toJson(writer, customScalarAdapters, value.followedVideos)
    }
  }

  /**
   * One page of the follows connection, with paging flags in PageInfo and the entries in edges.
   */
  object Follows : Adapter<CurrentUserFollowsQuery.Follows> {
    val RESPONSE_NAMES: List<String> = listOf("pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Follows {
      var _pageInfo: CurrentUserFollowsQuery.PageInfo? = null
      var _edges: List<CurrentUserFollowsQuery.Edge>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _pageInfo = PageInfo.obj().nullable().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and applies Edge.obj() to each element; only the whole list
          // is wrapped in nullable(), so each array entry is read as an object.
          1 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"edges": []} gives Follows(pageInfo = null, edges = emptyList()), while a
      // missing edges key gives edges = null.
      return CurrentUserFollowsQuery.Follows(
        pageInfo = _pageInfo,
        edges = _edges,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Follows) {
      writer.name("pageInfo")
      PageInfo.obj().nullable().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edges")
      // A null edges list is written as JSON null, and a non-null list as an array of Edge
      // objects.
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * Paging flag for the follows connection; unlike most fields in this file, its value is
   * required.
   */
  object PageInfo : Adapter<CurrentUserFollowsQuery.PageInfo> {
    val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter is used without nullable(), so a JSON null here is not mapped to null.
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws NullPointerException when hasNextPage never appeared, so {} fails while
      // {"hasNextPage": false} gives PageInfo(hasNextPage = false).
      return CurrentUserFollowsQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * One follows entry, made of a cursor, a Node and NotificationSettings, all three optional.
   */
  object Edge : Adapter<CurrentUserFollowsQuery.Edge> {
    val RESPONSE_NAMES: List<String> = listOf("cursor", "node", "notificationSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Edge {
      var _cursor: String? = null
      var _node: CurrentUserFollowsQuery.Node? = null
      var _notificationSettings: CurrentUserFollowsQuery.NotificationSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // cursor is a plain nullable String here, not a custom scalar, so its text is stored as
          // read.
          0 -> _cursor = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> _node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _notificationSettings = NotificationSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Edge(
        cursor = _cursor,
        node = _node,
        notificationSettings = _notificationSettings,
      )
    }

    /**
     * All three keys are written every time, with JSON null for any missing part.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Edge) {
      writer.name("cursor")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("notificationSettings")
      NotificationSettings.obj().nullable().toJson(writer, customScalarAdapters, value.notificationSettings)
    }
  }

  /**
   * All seven fields are optional and default to null when absent.
   */
  object Node : Adapter<CurrentUserFollowsQuery.Node> {
    /**
     * These seven names map to branches 0 to 6 in the when below, so the list order and the branch
     * numbers must change together.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "login", "displayName", "profileImageURL", "followers", "lastBroadcast", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Node {
      var _id: String? = null
      var _login: String? = null
      var _displayName: String? = null
      var _profileImageURL: String? = null
      var _followers: CurrentUserFollowsQuery.Followers? = null
      var _lastBroadcast: CurrentUserFollowsQuery.LastBroadcast? = null
      var _stream: CurrentUserFollowsQuery.Stream? = null
      // Example: {"login": "x", "stream": null} sets _login to "x" and leaves _stream and the five
      // keys not mentioned as null, giving Node(login = "x") with every other property null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          3 -> _profileImageURL = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          4 -> _followers = Followers.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> _lastBroadcast = LastBroadcast.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Node(
        id = _id,
        login = _login,
        displayName = _displayName,
        profileImageURL = _profileImageURL,
        followers = _followers,
        lastBroadcast = _lastBroadcast,
        stream = _stream,
      )
    }

    /**
     * Every property is written, so the output always has these seven keys in this order, with
     * JSON null for missing values.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Node) {
      writer.name("id")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.displayName)
      writer.name("profileImageURL")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("followers")
      Followers.obj().nullable().toJson(writer, customScalarAdapters, value.followers)
      writer.name("lastBroadcast")
      LastBroadcast.obj().nullable().toJson(writer, customScalarAdapters, value.lastBroadcast)
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)
    }
  }

  /**
   * totalCount is a nullable Int read with IntAdapter.
   */
  object Followers : Adapter<CurrentUserFollowsQuery.Followers> {
    val RESPONSE_NAMES: List<String> = listOf("totalCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Followers {
      var _totalCount: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() maps a JSON null to null, and a missing key also leaves _totalCount null.
          0 -> _totalCount = IntAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Followers(
        totalCount = _totalCount,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Followers) {
      writer.name("totalCount")
      IntAdapter.nullable().toJson(writer, customScalarAdapters, value.totalCount)
    }
  }

  /**
   * startedAt is read as a plain nullable String, with no date parsing.
   */
  object LastBroadcast : Adapter<CurrentUserFollowsQuery.LastBroadcast> {
    val RESPONSE_NAMES: List<String> = listOf("startedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.LastBroadcast {
      var _startedAt: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startedAt = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.LastBroadcast(
        startedAt = _startedAt,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.LastBroadcast) {
      writer.name("startedAt")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.startedAt)
    }
  }

  /**
   * A null Stream object and a Stream whose id is null are distinct results, since the object
   * itself is nullable in Node.
   */
  object Stream : Adapter<CurrentUserFollowsQuery.Stream> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Stream {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Stream(
        id = _id,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Stream) {
      writer.name("id")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * isEnabled is required, in the same way as PageInfo.hasNextPage.
   */
  object NotificationSettings : Adapter<CurrentUserFollowsQuery.NotificationSettings> {
    val RESPONSE_NAMES: List<String> = listOf("isEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.NotificationSettings {
      var _isEnabled: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws when isEnabled was absent, and the exception propagates out of every
      // enclosing fromJson here, so one such edge fails the whole parse.
      return CurrentUserFollowsQuery.NotificationSettings(
        isEnabled = _isEnabled!!,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.NotificationSettings) {
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
    }
  }

  /**
   * Second branch of currentUser: a list of Edge1 entries, parsed apart from the follows edges.
   */
  object FollowedVideos : Adapter<CurrentUserFollowsQuery.FollowedVideos> {
    val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.FollowedVideos {
      var _edges: List<CurrentUserFollowsQuery.Edge1>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Same list rule as Follows.edges: the list may be null, but each element is read as an
          // object.
          0 -> _edges = Edge1.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.FollowedVideos(
        edges = _edges,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.FollowedVideos) {
      writer.name("edges")
      Edge1.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * Edge1 is a separate class from Edge because this selection reads only node, and that node is a
   * Node1 rather than a Node.
   */
  object Edge1 : Adapter<CurrentUserFollowsQuery.Edge1> {
    val RESPONSE_NAMES: List<String> = listOf("node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Edge1 {
      var _node: CurrentUserFollowsQuery.Node1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node1.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Edge1(
        node = _node,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Edge1) {
      writer.name("node")
      Node1.obj().nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  /**
   * owner, publishedAt and self are all optional, and publishedAt stays a raw String.
   */
  object Node1 : Adapter<CurrentUserFollowsQuery.Node1> {
    val RESPONSE_NAMES: List<String> = listOf("owner", "publishedAt", "self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Node1 {
      var _owner: CurrentUserFollowsQuery.Owner? = null
      var _publishedAt: String? = null
      var _self: CurrentUserFollowsQuery.Self? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Example: {"owner": {"id": "1"}, "publishedAt": null} gives Node1(owner = Owner(id =
          // "1"), publishedAt = null, self = null).
          0 -> _owner = Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _publishedAt = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          2 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Node1(
        owner = _owner,
        publishedAt = _publishedAt,
        self = _self,
      )
    }

    /**
     * Writes owner, publishedAt and self in that order, using JSON null for missing values.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Node1) {
      writer.name("owner")
      Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
      writer.name("publishedAt")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.publishedAt)
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  /**
   * Same shape as Stream, but a separate adapter because it builds a different class.
   */
  object Owner : Adapter<CurrentUserFollowsQuery.Owner> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Owner {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Owner(
        id = _id,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Owner) {
      writer.name("id")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.id)
    }
  }

  /**
   * Self holds only viewingHistory, which is read by the adapter below.
   */
  object Self : Adapter<CurrentUserFollowsQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("viewingHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.Self {
      var _viewingHistory: CurrentUserFollowsQuery.ViewingHistory? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _viewingHistory = ViewingHistory.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.Self(
        viewingHistory = _viewingHistory,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.Self) {
      writer.name("viewingHistory")
      ViewingHistory.obj().nullable().toJson(writer, customScalarAdapters, value.viewingHistory)
    }
  }

  /**
   * updatedAt is kept as a plain nullable String, with no date parsing.
   */
  object ViewingHistory : Adapter<CurrentUserFollowsQuery.ViewingHistory> {
    val RESPONSE_NAMES: List<String> = listOf("updatedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserFollowsQuery.ViewingHistory {
      var _updatedAt: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updatedAt = StringAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CurrentUserFollowsQuery.ViewingHistory(
        updatedAt = _updatedAt,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: CurrentUserFollowsQuery.ViewingHistory) {
      writer.name("updatedAt")
      StringAdapter.nullable().toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }
}
