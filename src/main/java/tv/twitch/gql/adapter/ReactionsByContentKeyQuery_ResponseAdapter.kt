/*
 * Converts the JSON response of the reactions-by-content-key query into its model objects and
 * writes them back out. Each nested object has its own adapter. Data hands off to
 * ReactionsByContentKey, which reads a list of Edge, one PageInfo and an optional Error. Each Edge
 * holds a cursor and a Node, and a Node holds a Viewer and a Reaction. Reading a Reaction needs a
 * buffered object: it reads its own fields, rewinds, and reads the same object again through a
 * fragment adapter. For that reason Node reads its reaction with obj(true).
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
import tv.twitch.gql.ReactionsByContentKeyQuery
import tv.twitch.gql.fragment.ReactionAssetMetadataFragment
import tv.twitch.gql.fragment.ReactionAssetMetadataFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.ReactionType
import tv.twitch.gql.type.adapter.ReactionByContentKeyErrorCode_ResponseAdapter
import tv.twitch.gql.type.adapter.ReactionType_ResponseAdapter

object ReactionsByContentKeyQuery_ResponseAdapter {
  object Data : Adapter<ReactionsByContentKeyQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("reactionsByContentKey")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.Data {
      var _reactionsByContentKey: ReactionsByContentKeyQuery.ReactionsByContentKey? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The key is optional here. When it is missing, or holds JSON null,
          // reactionsByContentKey stays null and parsing still succeeds.
          0 -> _reactionsByContentKey = ReactionsByContentKey.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ReactionsByContentKeyQuery.Data(
        reactionsByContentKey = _reactionsByContentKey
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.Data) {
      // The key is always written, so a null value appears as an explicit JSON null. The caller
      // opens and closes the enclosing object.
      writer.name("reactionsByContentKey")
      ReactionsByContentKey.obj().nullable().toJson(writer, customScalarAdapters, value.reactionsByContentKey)
    }
  }

  object ReactionsByContentKey : Adapter<ReactionsByContentKeyQuery.ReactionsByContentKey> {
    /**
     * Each name's position in this list is the index selectName returns, so "edges" is branch 0,
     * "pageInfo" is 1 and "error" is 2. Reordering the list without reordering the branches would
     * store values in the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.ReactionsByContentKey {
      var _edges: List<ReactionsByContentKeyQuery.Edge>? = null
      var _pageInfo: ReactionsByContentKeyQuery.PageInfo? = null
      var _error: ReactionsByContentKeyQuery.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Edges and pageInfo have no nullable() wrapper. obj() supplies each element's braces,
          // and list() reads the surrounding array.
          0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          2 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Edges and pageInfo are required, so a response that lacks either key makes !! throw
      // NullPointerException. Error may be null, whether the key was absent or null.
      return ReactionsByContentKeyQuery.ReactionsByContentKey(
        edges = _edges!!,
        pageInfo = _pageInfo!!,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.ReactionsByContentKey) {
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("error")
      // Error is written as JSON null when the value has none, which keeps the key present.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Edge : Adapter<ReactionsByContentKeyQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.Edge {
      var _cursor: String? = null
      var _node: ReactionsByContentKeyQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The cursor is read with the adapter registered in customScalarAdapters for the Cursor
          // scalar, typed as String.
          0 -> _cursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).fromJson(reader, customScalarAdapters)
          1 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required. An edge without a cursor or a node fails with
      // NullPointerException.
      return ReactionsByContentKeyQuery.Edge(
        cursor = _cursor!!,
        node = _node!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.Edge) {
      writer.name("cursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj().toJson(writer, customScalarAdapters, value.node)
    }
  }

  object Node : Adapter<ReactionsByContentKeyQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("viewer", "reaction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.Node {
      var _viewer: ReactionsByContentKeyQuery.Viewer? = null
      var _reaction: ReactionsByContentKeyQuery.Reaction? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole reaction object before Reaction.fromJson runs. That buffer
          // is what lets Reaction call reader.rewind() and read the same fields a second time for
          // its fragment.
          1 -> _reaction = Reaction.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Viewer and reaction are both required, so a node missing either key throws from !!.
      return ReactionsByContentKeyQuery.Node(
        viewer = _viewer!!,
        reaction = _reaction!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.Node) {
      writer.name("viewer")
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
      writer.name("reaction")
      Reaction.obj(true).toJson(writer, customScalarAdapters, value.reaction)
    }
  }

  object Viewer : Adapter<ReactionsByContentKeyQuery.Viewer> {
    private val RESPONSE_NAMES: List<String> = listOf("profileImageURL", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.Viewer {
      var _profileImageURL: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // ProfileImageURL may be null or missing. DisplayName goes through the non-null
          // StringAdapter and is then forced with !!, so it must be present.
          0 -> _profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ReactionsByContentKeyQuery.Viewer(
        profileImageURL = _profileImageURL,
        displayName = _displayName!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.Viewer) {
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  object Reaction : Adapter<ReactionsByContentKeyQuery.Reaction> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.Reaction {
      var ___typename: String? = null
      var _type: ReactionType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = ReactionType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After the loop the reader sits at the end of the buffered object. Rewinding returns it to
      // the first field so the fragment adapter sees the whole object again. Without the rewind it
      // would see no fields.
      reader.rewind()
      // The fragment is read for every reaction, with no check on __typename, and the result is
      // stored as is.
      val _reactionAssetMetadataFragment = ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.fromJson(reader, customScalarAdapters)

      // __typename and type are required and throw from !! when absent.
      return ReactionsByContentKeyQuery.Reaction(
        __typename = ___typename!!,
        type = _type!!,
        reactionAssetMetadataFragment = _reactionAssetMetadataFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.Reaction) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("type")
      ReactionType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      // No name is written before the fragment. Its fields go into the same object as __typename
      // and type, mirroring how it was read from that one object.
      ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.toJson(writer, customScalarAdapters, value.reactionAssetMetadataFragment)
    }
  }

  object PageInfo : Adapter<ReactionsByContentKeyQuery.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage", "endCursor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.PageInfo {
      var _hasNextPage: Boolean? = null
      var _endCursor: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // EndCursor uses the Cursor scalar adapter wrapped in nullable(), so a JSON null gives
          // null.
          1 -> _endCursor = customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // HasNextPage is required. A page info without it throws from !!.
      return ReactionsByContentKeyQuery.PageInfo(
        hasNextPage = _hasNextPage!!,
        endCursor = _endCursor
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.PageInfo) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
      writer.name("endCursor")
      customScalarAdapters.responseAdapterFor<String>(Cursor.type).nullable().toJson(writer, customScalarAdapters, value.endCursor)
    }
  }

  object Error : Adapter<ReactionsByContentKeyQuery.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReactionsByContentKeyQuery.Error {
      var _code: ReactionByContentKeyErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = ReactionByContentKeyErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The code is required inside an Error. Whether an Error exists at all is decided one level
      // up, where it is read with nullable().
      return ReactionsByContentKeyQuery.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReactionsByContentKeyQuery.Error) {
      writer.name("code")
      ReactionByContentKeyErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
