/*
 * Converts collection data between JSON and CollectionModelFragment, covering its paged items and
 * its owner. Each item edge has a cursor and a node, and pageInfo carries hasNextPage. Node and
 * Owner both read __typename, then rewind to parse the same object with another fragment adapter,
 * which is why their callers wrap them in obj(true). Owner always delegates to the channel
 * fragment. Node delegates to the video fragment only when a possibleTypes check on __typename
 * matches "Video", and otherwise leaves that fragment null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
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

public object CollectionModelFragmentImpl_ResponseAdapter {
  public object CollectionModelFragment : Adapter<tv.twitch.gql.fragment.CollectionModelFragment> {
    /**
     * The order must match the when branches in fromJson; for example "items" is index 7 and is
     * read with Items.obj().
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "description", "lengthSeconds", "thumbnailURL", "title", "updatedAt", "viewCount", "items", "owner")

    /**
     * Along with id, the fields description, lengthSeconds, title, updatedAt and items are
     * required; thumbnailURL, viewCount and owner may be missing or null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CollectionModelFragment {
      var _id: String? = null
      var _description: String? = null
      var _lengthSeconds: Int? = null
      var _thumbnailURL: String? = null
      var _title: String? = null
      var _updatedAt: String? = null
      var _viewCount: Int? = null
      var _items: tv.twitch.gql.fragment.CollectionModelFragment.Items? = null
      var _owner: tv.twitch.gql.fragment.CollectionModelFragment.Owner? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lengthSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _thumbnailURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _updatedAt = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _viewCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // items is not wrapped in nullable(), and the !! below also requires the key to be
          // present.
          7 -> _items = Items.obj().fromJson(reader, customScalarAdapters)
          // Buffered with obj(true) because Owner.fromJson rewinds over the object.
          8 -> _owner = Owner.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CollectionModelFragment(
        id = _id!!,
        description = _description!!,
        lengthSeconds = _lengthSeconds!!,
        thumbnailURL = _thumbnailURL,
        title = _title!!,
        updatedAt = _updatedAt!!,
        viewCount = _viewCount,
        items = _items!!,
        owner = _owner
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CollectionModelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("lengthSeconds")
      IntAdapter.toJson(writer, customScalarAdapters, value.lengthSeconds)
      writer.name("thumbnailURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailURL)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("updatedAt")
      StringAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("viewCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.viewCount)
      writer.name("items")
      Items.obj().toJson(writer, customScalarAdapters, value.items)
      writer.name("owner")
      Owner.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  /**
   * A page of items; totalCount, pageInfo and edges are all required and forced with !!.
   */
  public object Items : Adapter<tv.twitch.gql.fragment.CollectionModelFragment.Items> {
    private val RESPONSE_NAMES: List<String> = listOf("totalCount", "pageInfo", "edges")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CollectionModelFragment.Items {
      var _totalCount: Int? = null
      var _pageInfo: tv.twitch.gql.fragment.CollectionModelFragment.PageInfo? = null
      var _edges: List<tv.twitch.gql.fragment.CollectionModelFragment.Edge>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          // Each element must be an object. Edge.obj() reads it unbuffered because Edge itself
          // does not rewind.
          2 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CollectionModelFragment.Items(
        totalCount = _totalCount!!,
        pageInfo = _pageInfo!!,
        edges = _edges!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CollectionModelFragment.Items,
    ) {
      writer.name("totalCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
      writer.name("edges")
      Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
    }
  }

  /**
   * hasNextPage uses the non-null BooleanAdapter and is forced with !!, so it must be present.
   */
  public object PageInfo : Adapter<tv.twitch.gql.fragment.CollectionModelFragment.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CollectionModelFragment.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CollectionModelFragment.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CollectionModelFragment.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * An edge pairs a required cursor with a required node.
   */
  public object Edge : Adapter<tv.twitch.gql.fragment.CollectionModelFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "node")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CollectionModelFragment.Edge {
      var _cursor: String? = null
      var _node: tv.twitch.gql.fragment.CollectionModelFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          // Buffered with obj(true) because Node.fromJson may rewind over the object.
          1 -> _node = Node.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CollectionModelFragment.Edge(
        cursor = _cursor!!,
        node = _node!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CollectionModelFragment.Edge,
    ) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
      writer.name("node")
      Node.obj(true).toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<tv.twitch.gql.fragment.CollectionModelFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * A node always keeps its __typename and carries the video fragment only for matching types.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CollectionModelFragment.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Stays null unless the type check below matches, so nodes of other types produce a Node
      // that holds only __typename.
      var _vodModelFragment: tv.twitch.gql.fragment.VodModelFragment? = null
      // possibleTypes("Video") builds a boolean expression that is checked against the typename
      // just read, using the adapter context's variables. For example, a __typename of "Video"
      // parses the fragment, and any other value skips it.
      if (possibleTypes("Video").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // The rewind happens only inside the branch; for non-matching types the reader stays where
        // the loop finished.
        reader.rewind()
        _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.CollectionModelFragment.Node(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CollectionModelFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Mirrors the read side: fragment fields are written only when the fragment was parsed, so
      // other node types serialize as just __typename.
      if (value.vodModelFragment != null) {
        VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
      }
    }
  }

  /**
   * Unlike Node, Owner delegates to the channel fragment with no typename check.
   */
  public object Owner : Adapter<tv.twitch.gql.fragment.CollectionModelFragment.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CollectionModelFragment.Owner {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Uses the same rewind-and-reparse as Node and relies on the obj(true) buffering at the call
      // in CollectionModelFragment.
      reader.rewind()
      val _channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.CollectionModelFragment.Owner(
        __typename = ___typename!!,
        channelModelFragment = _channelModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CollectionModelFragment.Owner,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Channel fields are written into the owner object right after __typename, giving one flat
      // object as on the read side.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
    }
  }
}
