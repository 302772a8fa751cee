/*
 * Converts VerticalShelfFragment and its nested objects to and from JSON, with one adapter object
 * per nested type. VerticalShelfFragment.fromJson reads the top level and passes nested values to
 * Content, ContentContext, Title1, Subtitle1 and the shelf type's adapter. From there Content
 * reads Edge and PageInfo, Edge reads Node and Metadata, and Metadata reads Title and Subtitle.
 * Node and ContentContext first read __typename, then rewind and re-read the same object through
 * the typed adapter whose name matches. Most leaf adapters read __typename, rewind and pass the
 * whole object to a fragment adapter from the same package; each chain that rewinds starts from an
 * obj(true) call, which buffers the object so it can be read again.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.VerticalShelfType_ResponseAdapter

public object VerticalShelfFragmentImpl_ResponseAdapter {
  public object VerticalShelfFragment : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment> {
    /**
     * List positions are the when branch numbers in fromJson, running from content at 0 to type at
     * 6; keep both in step.
     */
    private val RESPONSE_NAMES: List<String> = listOf("content", "contentContext", "id", "trackingID", "title", "subtitle", "type")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment {
      var _content: tv.twitch.gql.fragment.VerticalShelfFragment.Content? = null
      var _contentContext: List<tv.twitch.gql.fragment.VerticalShelfFragment.ContentContext>? = null
      var _id: String? = null
      var _trackingID: String? = null
      var _title: tv.twitch.gql.fragment.VerticalShelfFragment.Title1? = null
      var _subtitle: tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle1? = null
      var _type: tv.twitch.gql.type.VerticalShelfType? = null

      // Fields may arrive in any order. An index outside 0..6 from selectName ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // content is read without nullable(), so a JSON null there is not passed through as
          // null. Plain obj() is enough because Content itself never rewinds.
          0 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          // This reads a nullable list of non-null items: the whole field may be null, but each
          // element is read by ContentContext through obj(true). That call buffers the element so
          // ContentContext can rewind over it. An empty array gives an empty list, not null.
          1 -> _contentContext = ContentContext.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          // Title1 and Subtitle1 both rewind to re-read their object, which is why they use
          // obj(true); either one may be null.
          4 -> _title = Title1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          5 -> _subtitle = Subtitle1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // type uses the enum adapter directly with no nullable(), so it is treated as required
          // and checked with !! below.
          6 -> _type = VerticalShelfType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // content, id, trackingID and type are required, and a missing one makes !! throw
      // NullPointerException. contentContext, title and subtitle stay null when the response
      // leaves them out.
      return tv.twitch.gql.fragment.VerticalShelfFragment(
        content = _content!!,
        contentContext = _contentContext,
        id = _id!!,
        trackingID = _trackingID!!,
        title = _title,
        subtitle = _subtitle,
        type = _type!!
      )
    }

    /**
     * Each field is written with the same adapter chain that fromJson uses to read it, in list
     * order. The surrounding braces come from the caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment,
    ) {
      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
      writer.name("contentContext")
      ContentContext.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.contentContext)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
      writer.name("title")
      Title1.obj(true).nullable().toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      Subtitle1.obj(true).nullable().toJson(writer, customScalarAdapters, value.subtitle)
      writer.name("type")
      VerticalShelfType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
    }
  }

  /**
   * Reads the shelf's connection object: an optional list of edges and a required pageInfo.
   */
  public object Content : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Content> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Content {
      var _edges: List<tv.twitch.gql.fragment.VerticalShelfFragment.Edge>? = null
      var _pageInfo: tv.twitch.gql.fragment.VerticalShelfFragment.PageInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges may be null, but each element must be an object. Edge needs no buffering because
          // it never rewinds; only its node does, and that is read with obj(true) inside Edge.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // pageInfo is required and is checked with !!. For example, a content object holding only an
      // empty edges array yields edges = [] and then throws at pageInfo.
      return tv.twitch.gql.fragment.VerticalShelfFragment.Content(
        edges = _edges,
        pageInfo = _pageInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Content,
    ) {
      writer.name("edges")
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
  }

  /**
   * Reads one edge: required cursor and trackingID strings, plus an optional node and optional
   * metadata.
   */
  public object Edge : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf("cursor", "trackingID", "node", "metadata")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Edge {
      var _cursor: String? = null
      var _trackingID: String? = null
      var _node: tv.twitch.gql.fragment.VerticalShelfFragment.Node? = null
      var _metadata: tv.twitch.gql.fragment.VerticalShelfFragment.Metadata? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cursor = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _trackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          // node is read with obj(true) because Node rewinds to re-read its object once __typename
          // is known. metadata uses plain obj(), since Metadata does not rewind and requests its
          // own obj(true) for Title and Subtitle.
          2 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          3 -> _metadata = Metadata.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // cursor and trackingID are unwrapped with !! and throw when missing; node and metadata may
      // be missing or null.
      return tv.twitch.gql.fragment.VerticalShelfFragment.Edge(
        cursor = _cursor!!,
        trackingID = _trackingID!!,
        node = _node,
        metadata = _metadata
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Edge,
    ) {
      writer.name("cursor")
      StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
      writer.name("trackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.trackingID)
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
      writer.name("metadata")
      Metadata.obj().nullable().toJson(writer, customScalarAdapters, value.metadata)
    }
  }

  public object PageInfo : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.PageInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("hasNextPage")

    /**
     * hasNextPage is read with BooleanAdapter and unwrapped with !!, so a pageInfo object without
     * it throws NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.PageInfo {
      var _hasNextPage: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.VerticalShelfFragment.PageInfo(
        hasNextPage = _hasNextPage!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.PageInfo,
    ) {
      writer.name("hasNextPage")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
  }

  /**
   * Reads one edge's node, whose concrete type is named by __typename; only the typed part that
   * matches that name is filled in.
   */
  public object Node : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Node {
      var ___typename: String? = null

      // This first pass looks only for __typename. The other fields are read later, after a
      // rewind, by whichever typed adapter matches.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onStream: tv.twitch.gql.fragment.VerticalShelfFragment.OnStream? = null
      // possibleTypes("Stream") matches only when __typename is Stream. If it matches, the reader
      // goes back to the object's start, so OnStream can read every field again, including
      // __typename.
      if (possibleTypes("Stream").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Without this rewind, OnStream would continue from where the __typename loop stopped
        // instead of from the first field.
        reader.rewind()
        _onStream = OnStream.fromJson(reader, customScalarAdapters)
      }

      var _onVideo: tv.twitch.gql.fragment.VerticalShelfFragment.OnVideo? = null
      // Each check rewinds before reading, so the order of the five checks does not change the
      // result. For example, with __typename "Video" the Stream check fails and this one passes,
      // so OnVideo reads the object and the other four stay null.
      if (possibleTypes("Video").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onVideo = OnVideo.fromJson(reader, customScalarAdapters)
      }

      var _onClip: tv.twitch.gql.fragment.VerticalShelfFragment.OnClip? = null
      if (possibleTypes("Clip").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onClip = OnClip.fromJson(reader, customScalarAdapters)
      }

      var _onGame: tv.twitch.gql.fragment.VerticalShelfFragment.OnGame? = null
      // With one type name per check and a single __typename, at most one of the five typed fields
      // is set.
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onGame = OnGame.fromJson(reader, customScalarAdapters)
      }

      var _onTag: tv.twitch.gql.fragment.VerticalShelfFragment.OnTag? = null
      // A name that matches none of the five checks, for example "User", leaves all five typed
      // fields null.
      if (possibleTypes("Tag").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onTag = OnTag.fromJson(reader, customScalarAdapters)
      }

      // __typename is required even though every typed field may be null. A Node built here always
      // has its name, plus at most one typed part.
      return tv.twitch.gql.fragment.VerticalShelfFragment.Node(
        __typename = ___typename!!,
        onStream = _onStream,
        onVideo = _onVideo,
        onClip = _onClip,
        onGame = _onGame,
        onTag = _onTag
      )
    }

    /**
     * Writes __typename and then the fields of whichever typed part is non-null. The typed
     * adapters are called without obj(), so their fields go directly into this same object rather
     * than into a nested one. The caller opens and closes the object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onStream != null) {
        OnStream.toJson(writer, customScalarAdapters, value.onStream)
      }
      if (value.onVideo != null) {
        OnVideo.toJson(writer, customScalarAdapters, value.onVideo)
      }
      if (value.onClip != null) {
        OnClip.toJson(writer, customScalarAdapters, value.onClip)
      }
      if (value.onGame != null) {
        OnGame.toJson(writer, customScalarAdapters, value.onGame)
      }
      if (value.onTag != null) {
        OnTag.toJson(writer, customScalarAdapters, value.onTag)
      }
    }
  }

  /**
   * Reads a Stream node: its own __typename and broadcaster, plus the stream fragment read again
   * from the same object.
   */
  public object OnStream : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.OnStream> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "broadcaster")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.OnStream {
      var ___typename: String? = null
      var _broadcaster: tv.twitch.gql.fragment.VerticalShelfFragment.Broadcaster? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // broadcaster uses obj(true) because Broadcaster rewinds over its own object, and
          // nullable() lets it be null.
          1 -> _broadcaster = Broadcaster.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the node object that Node's obj(true) buffered, so the stream
      // fragment adapter reads it from the first field.
      reader.rewind()
      val _streamModelWithFreeformTagsFragment = StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)

      // Only __typename is checked with !!; broadcaster may be null.
      return tv.twitch.gql.fragment.VerticalShelfFragment.OnStream(
        __typename = ___typename!!,
        broadcaster = _broadcaster,
        streamModelWithFreeformTagsFragment = _streamModelWithFreeformTagsFragment
      )
    }

    /**
     * The fragment's fields follow broadcaster in the same object, not under a name of their own.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.OnStream,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("broadcaster")
      Broadcaster.obj(true).nullable().toJson(writer, customScalarAdapters, value.broadcaster)
      StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    }
  }

  /**
   * Reads the broadcaster object. It takes __typename here and reads everything else through
   * GuestStarSessionDetailsFragment's adapter after rewinding.
   */
  public object Broadcaster : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Broadcaster> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Broadcaster {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // In this document Broadcaster is read through obj(true) inside OnStream, which makes this
      // rewind possible.
      reader.rewind()
      val _guestStarSessionDetailsFragment = GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.Broadcaster(
        __typename = ___typename!!,
        guestStarSessionDetailsFragment = _guestStarSessionDetailsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Broadcaster,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GuestStarSessionDetailsFragmentImpl_ResponseAdapter.GuestStarSessionDetailsFragment.toJson(writer, customScalarAdapters, value.guestStarSessionDetailsFragment)
    }
  }

  /**
   * Reads a Video node. It takes __typename, then rewinds so VodModelFragment's adapter can read
   * the same object from its first field.
   */
  public object OnVideo : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.OnVideo> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.OnVideo {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Relies on Node having been read through obj(true) in Edge; the rewind returns to the start
      // of that buffered node.
      reader.rewind()
      val _vodModelFragment = VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.OnVideo(
        __typename = ___typename!!,
        vodModelFragment = _vodModelFragment
      )
    }

    /**
     * Writes __typename and then the video fragment's fields into the same object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.OnVideo,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters, value.vodModelFragment)
    }
  }

  /**
   * Reads a Clip node. It uses the same read-rewind-delegate steps as OnVideo, with
   * ClipModelFragment's adapter doing the second read.
   */
  public object OnClip : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.OnClip> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.OnClip {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Rewinds to the start of the buffered node so ClipModelFragment's adapter sees every field,
      // not only what follows __typename.
      reader.rewind()
      val _clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.OnClip(
        __typename = ___typename!!,
        clipModelFragment = _clipModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.OnClip,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters, value.clipModelFragment)
    }
  }

  /**
   * Reads a Game node inside an edge. It takes __typename, then rewinds and hands the object to
   * GameModelFragment's adapter.
   */
  public object OnGame : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.OnGame> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.OnGame {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.OnGame(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.OnGame,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  /**
   * Reads a Tag node inside an edge. It takes __typename, then rewinds and hands the object to
   * TagModelFragment's adapter.
   */
  public object OnTag : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.OnTag> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.OnTag {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.OnTag(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.OnTag,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }

  /**
   * Reads an edge's metadata: a required hasLive flag, a required title object and an optional
   * subtitle object.
   */
  public object Metadata : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Metadata> {
    private val RESPONSE_NAMES: List<String> = listOf("hasLive", "title", "subtitle")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Metadata {
      var _hasLive: Boolean? = null
      var _title: tv.twitch.gql.fragment.VerticalShelfFragment.Title? = null
      var _subtitle: tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasLive = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // title uses obj(true) without nullable(), so a JSON null title is not accepted as null.
          // The buffering lets Title rewind inside it.
          1 -> _title = Title.obj(true).fromJson(reader, customScalarAdapters)
          2 -> _subtitle = Subtitle.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasLive and title throw at !! when missing; subtitle stays null.
      return tv.twitch.gql.fragment.VerticalShelfFragment.Metadata(
        hasLive = _hasLive!!,
        title = _title!!,
        subtitle = _subtitle
      )
    }

    /**
     * Writes the three fields with the same adapter chains fromJson uses to read them, so title is
     * written without a null wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Metadata,
    ) {
      writer.name("hasLive")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLive)
      writer.name("title")
      Title.obj(true).toJson(writer, customScalarAdapters, value.title)
      writer.name("subtitle")
      Subtitle.obj(true).nullable().toJson(writer, customScalarAdapters, value.subtitle)
    }
  }

  /**
   * Reads the metadata title: __typename, then the whole object again through ShelfTitleFragment's
   * adapter after a rewind.
   */
  public object Title : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Title> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Title {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind works because Metadata reads title with obj(true).
      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.Title(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Title,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  /**
   * Reads the metadata subtitle in the same way as Title. Both use ShelfTitleFragment's adapter
   * but produce different classes.
   */
  public object Subtitle : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  /**
   * Reads one context entry. Like Node, it picks between a Game part and a Tag part by the
   * __typename it reads first.
   */
  public object ContentContext : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.ContentContext> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.ContentContext {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onGame: tv.twitch.gql.fragment.VerticalShelfFragment.OnGame1? = null
      // For example, with __typename "Tag" the Game check fails and only OnTag1 reads the object,
      // after its own rewind. Any other name leaves both parts null.
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onGame = OnGame1.fromJson(reader, customScalarAdapters)
      }

      var _onTag: tv.twitch.gql.fragment.VerticalShelfFragment.OnTag1? = null
      if (possibleTypes("Tag").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onTag = OnTag1.fromJson(reader, customScalarAdapters)
      }

      // __typename is required; onGame and onTag are null unless their type matched.
      return tv.twitch.gql.fragment.VerticalShelfFragment.ContentContext(
        __typename = ___typename!!,
        onGame = _onGame,
        onTag = _onTag
      )
    }

    /**
     * As in Node, the matched part's fields are written inline after __typename, with the caller
     * providing the braces.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.ContentContext,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onGame != null) {
        OnGame1.toJson(writer, customScalarAdapters, value.onGame)
      }
      if (value.onTag != null) {
        OnTag1.toJson(writer, customScalarAdapters, value.onTag)
      }
    }
  }

  /**
   * Reads the shelf-level title by taking __typename and then re-reading the object through
   * ShelfTitleFragment's adapter. VerticalShelfFragment reads it with obj(true), which allows the
   * rewind.
   */
  public object Title1 : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Title1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Title1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.Title1(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Title1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  /**
   * Reads the shelf-level subtitle in the same way as Title1, also through ShelfTitleFragment's
   * adapter, and builds Subtitle1.
   */
  public object Subtitle1 : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _shelfTitleFragment = ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle1(
        __typename = ___typename!!,
        shelfTitleFragment = _shelfTitleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.Subtitle1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ShelfTitleFragmentImpl_ResponseAdapter.ShelfTitleFragment.toJson(writer, customScalarAdapters, value.shelfTitleFragment)
    }
  }

  /**
   * Game part of a ContentContext entry. It uses the same GameModelFragment adapter as OnGame but
   * builds OnGame1.
   */
  public object OnGame1 : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.OnGame1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.OnGame1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The rewind returns to the start of the context entry, which ContentContext was given
      // through obj(true).
      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.OnGame1(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.OnGame1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  /**
   * Tag part of a ContentContext entry. It uses the same TagModelFragment adapter as OnTag but
   * builds OnTag1.
   */
  public object OnTag1 : Adapter<tv.twitch.gql.fragment.VerticalShelfFragment.OnTag1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.VerticalShelfFragment.OnTag1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _tagModelFragment = TagModelFragmentImpl_ResponseAdapter.TagModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.VerticalShelfFragment.OnTag1(
        __typename = ___typename!!,
        tagModelFragment = _tagModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.VerticalShelfFragment.OnTag1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // As in the other typed adapters, the fragment's fields follow __typename in the same
      // object.
      TagModelFragmentImpl_ResponseAdapter.TagModelFragment.toJson(writer, customScalarAdapters, value.tagModelFragment)
    }
  }
}
