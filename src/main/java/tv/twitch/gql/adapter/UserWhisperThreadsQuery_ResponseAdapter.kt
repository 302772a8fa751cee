/*
 * Parses and re-serialises the JSON response of a query for the current user's whisper threads,
 * with one adapter object per level of the selection: Data holds CurrentUser, which holds
 * WhisperThreads, whose list of Edge entries each carry a cursor and a Node, next to a PageInfo.
 * Every fromJson follows one pattern: selectName matches keys against RESPONSE_NAMES, a branch per
 * index fills a local, and the loop stops when no further listed key is found. Required fields are
 * then unwrapped with !!, so a missing one throws a NullPointerException, while nullable fields
 * simply stay null. Each toJson writes all fields in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserWhisperThreadsQuery
import tv.twitch.gql.fragment.WhisperThreadFragment
import tv.twitch.gql.fragment.WhisperThreadFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor

object UserWhisperThreadsQuery_ResponseAdapter {
  object Data : Adapter<UserWhisperThreadsQuery.Data> {
    /**
     * The index order in this list must match the when branches below; index 0 is currentUser.
     */
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserWhisperThreadsQuery.Data {
      var _currentUser: UserWhisperThreadsQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around CurrentUser.fromJson, and
          // nullable() lets a JSON null produce a null currentUser.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserWhisperThreadsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserWhisperThreadsQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<UserWhisperThreadsQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("whisperThreads")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserWhisperThreadsQuery.CurrentUser {
      var _whisperThreads: UserWhisperThreadsQuery.WhisperThreads? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _whisperThreads = WhisperThreads.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserWhisperThreadsQuery.CurrentUser(
        whisperThreads = _whisperThreads
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserWhisperThreadsQuery.CurrentUser) {
      writer.name("whisperThreads")
      WhisperThreads.obj().nullable().toJson(writer, customScalarAdapters, value.whisperThreads)
    }
  }

  object WhisperThreads : Adapter<UserWhisperThreadsQuery.WhisperThreads> {
    /**
     * totalUnreadCount is the only one of these four keys that may be absent or null; the other
     * three are unwrapped with !! after the loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo", "totalCount", "totalUnreadCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserWhisperThreadsQuery.WhisperThreads {
      var _edges: List<UserWhisperThreadsQuery.Edge>? = null
      var _pageInfo: UserWhisperThreadsQuery.PageInfo? = null
      var _totalCount: Int? = null
      var _totalUnreadCount: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A response with two edges yields a two-element list; an empty array yields an empty
          // list, which still passes the !! check below.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          2 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _totalUnreadCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserWhisperThreadsQuery.WhisperThreads(
        edges = _edges!!,
        pageInfo = _pageInfo!!,
        totalCount = _totalCount!!,
        totalUnreadCount = _totalUnreadCount
      )
    }

    /**
     * All four keys are written even when totalUnreadCount is null, so the output always has the
     * same shape.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserWhisperThreadsQuery.WhisperThreads) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("totalUnreadCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalUnreadCount)
    }
  }

  object Edge : Adapter<UserWhisperThreadsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserWhisperThreadsQuery.Edge {
      var _cursor: String? = null
      var _node: UserWhisperThreadsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is read through the adapter registered in customScalarAdapters for the
          // Cursor scalar type, and the result is held as a String.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole node object before Node.fromJson runs, which is what lets
          // Node rewind the reader and read the same fields a second time for the fragment.
          1 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserWhisperThreadsQuery.Edge(
        cursor = _cursor!!,
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserWhisperThreadsQuery.Edge) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<UserWhisperThreadsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserWhisperThreadsQuery.Node {
      // Only __typename is matched by name in this first pass; the fragment's fields are read in
      // the second pass below.
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns the buffered reader to the start of the node object, so the fragment
      // adapter sees every field again, including __typename; without the buffering from obj(true)
      // in Edge this rewind would not be possible.
      reader.rewind()
      val _whisperThreadFragment = WhisperThreadFragmentImpl_ResponseAdapter.WhisperThreadFragment.fromJson(reader, customScalarAdapters)

      return UserWhisperThreadsQuery.Node(
        __typename = ___typename!!,
        whisperThreadFragment = _whisperThreadFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserWhisperThreadsQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same JSON object right after __typename,
      // flattening the fragment back into the node as it appeared in the response.
      WhisperThreadFragmentImpl_ResponseAdapter.WhisperThreadFragment.toJson(writer, customScalarAdapters, value.whisperThreadFragment)
    }
  }

  object PageInfo : Adapter<UserWhisperThreadsQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "hasPreviousPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserWhisperThreadsQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _hasPreviousPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both flags are required, so a page info lacking either key throws on !!.
      return UserWhisperThreadsQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        hasPreviousPage = _hasPreviousPage!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserWhisperThreadsQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("hasPreviousPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
  }
}
