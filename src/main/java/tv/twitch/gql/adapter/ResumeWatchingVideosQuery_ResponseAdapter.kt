/*
 * Decodes and encodes the response of a query that walks currentUser, then viewedVideos, then a
 * list of edges, each pairing a watch-history record with a video node. Each nested object has its
 * own adapter, and a parent hands the reader to the child through obj(), which opens and closes
 * the child's braces. Within an object, fields are matched by their index in RESPONSE_NAMES, so
 * they may arrive in any order, and the loop exits once selectName stops returning a known index.
 * Optional levels go through nullable(). Edge members and __typename are required and throw a
 * NullPointerException when missing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ResumeWatchingVideosQuery
import tv.twitch.gql.fragment.VodModelFragment
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Time

object ResumeWatchingVideosQuery_ResponseAdapter {
  object Data : Adapter<ResumeWatchingVideosQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeWatchingVideosQuery.Data {
      var _currentUser: ResumeWatchingVideosQuery.CurrentUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null or a missing currentUser key both yield a Data whose currentUser is null.
          0 -> _currentUser = CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ResumeWatchingVideosQuery.Data(
        currentUser = _currentUser
      )
    }

    /**
     * toJson always writes the key, as null when absent, so the output can carry keys that the
     * parsed input omitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeWatchingVideosQuery.Data) {
      writer.name("currentUser")
      CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<ResumeWatchingVideosQuery.CurrentUser> {
    private val RESPONSE_NAMES: List<String> = listOf("viewedVideos")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeWatchingVideosQuery.CurrentUser {
      var _viewedVideos: ResumeWatchingVideosQuery.ViewedVideos? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // viewedVideos may be null or absent, which leaves CurrentUser.viewedVideos null.
          0 -> _viewedVideos = ViewedVideos.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ResumeWatchingVideosQuery.CurrentUser(
        viewedVideos = _viewedVideos
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeWatchingVideosQuery.CurrentUser) {
      writer.name("viewedVideos")
      ViewedVideos.obj().nullable().toJson(writer, customScalarAdapters, value.viewedVideos)
    }
  }

  object ViewedVideos : Adapter<ResumeWatchingVideosQuery.ViewedVideos> {
    private val RESPONSE_NAMES: List<String> = listOf("edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeWatchingVideosQuery.ViewedVideos {
      var _edges: List<ResumeWatchingVideosQuery.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array of Edge objects. Only the outer list is nullable, so the
          // array may be null but its elements may not. An empty array gives an empty list.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ResumeWatchingVideosQuery.ViewedVideos(
        edges = _edges
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeWatchingVideosQuery.ViewedVideos) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  object Edge : Adapter<ResumeWatchingVideosQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("history", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeWatchingVideosQuery.Edge {
      var _history: ResumeWatchingVideosQuery.History? = null
      var _node: ResumeWatchingVideosQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // History is read without nullable(), so an edge must carry a history object rather than
          // a JSON null.
          0 -> _history = History.obj().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the node so that Node.fromJson can rewind and read the same fields a
          // second time for its fragment.
          1 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both members are required. If either key never appeared, the !! throws a
      // NullPointerException and the whole parse fails.
      return ResumeWatchingVideosQuery.Edge(
        history = _history!!,
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeWatchingVideosQuery.Edge) {
      writer.name("history")
      History.obj().toJson(writer, customScalarAdapters, value.history)
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  object History : Adapter<ResumeWatchingVideosQuery.History> {
    private val RESPONSE_NAMES: List<String> = listOf("position", "updatedAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeWatchingVideosQuery.History {
      var _position: Int? = null
      var _updatedAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _position = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // The Time scalar's adapter is looked up in customScalarAdapters on every call, so the
          // string form of updatedAt depends on what is registered there.
          1 -> _updatedAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ResumeWatchingVideosQuery.History(
        position = _position,
        updatedAt = _updatedAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeWatchingVideosQuery.History) {
      writer.name("position")
      // NullableIntAdapter writes JSON null when position is null.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.position)
      writer.name("updatedAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.updatedAt)
    }
  }

  object Node : Adapter<ResumeWatchingVideosQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResumeWatchingVideosQuery.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns to the start of this object so the fragment adapter sees every field,
      // including __typename. It relies on the buffering requested by Node.obj(true) in Edge.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, and the !! throws only after the fragment has already been read.
      return ResumeWatchingVideosQuery.Node(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResumeWatchingVideosQuery.Node) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written first, so the fragment's fields join this same object right after
      // __typename.
      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }
}
