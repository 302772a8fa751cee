/*
 * Converts the SearchSuggestionsQuery response between JSON and model objects. The models nest as
 * Data → searchSuggestions, which holds a list of Edge plus tracking; each Edge holds a node, and
 * each Node holds content, matchingCharacters, id and text. Content is polymorphic: it reads
 * __typename, then, for each inline type the name matches, rewinds and parses the same object
 * again with OnSearchSuggestionChannel or OnSearchSuggestionCategory. Game and User also rewind to
 * hand their whole object to a shared fragment adapter, so their parents wrap them with obj(true),
 * which buffers the object; plain obj() or obj(false) appears only where no rewind happens.
 * Required fields use !! and fail with NullPointerException when absent.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.GameModelFragment

object SearchSuggestionsQuery_ResponseAdapter {
  public object Content : Adapter<SearchSuggestionsQuery.Content> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsQuery.Content {
      var __typename: String? = null

      // Only "__typename" is looked for; the first selectName result other than 0 ends the scan.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The type tests below need a non-null name, so a missing __typename fails here with
      // IllegalStateException instead of reaching them.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }

      // For example, __typename "SearchSuggestionChannel" makes this test true and the category
      // test false. That fills onSearchSuggestionChannel and leaves onSearchSuggestionCategory
      // null, and a name matching neither leaves both null.
      var onSearchSuggestionChannel: SearchSuggestionsQuery.OnSearchSuggestionChannel? = null
      if (possibleTypes("SearchSuggestionChannel").evaluate(customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // The scan for __typename already moved past fields of this object, so it goes back to the
        // start. This works because Node reads Content through obj(true).
        reader.rewind()
        onSearchSuggestionChannel =
            SearchSuggestionsQuery_ResponseAdapter.OnSearchSuggestionChannel.fromJson(reader,
            customScalarAdapters)
      }

      var onSearchSuggestionCategory: SearchSuggestionsQuery.OnSearchSuggestionCategory? = null
      if (possibleTypes("SearchSuggestionCategory").evaluate(customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // Rewinding again makes the category read start at the first field whatever the reader
        // position was after the code above.
        reader.rewind()
        onSearchSuggestionCategory =
            SearchSuggestionsQuery_ResponseAdapter.OnSearchSuggestionCategory.fromJson(reader,
            customScalarAdapters)
      }

      return SearchSuggestionsQuery.Content(
        __typename = __typename,
        onSearchSuggestionChannel = onSearchSuggestionChannel,
        onSearchSuggestionCategory = onSearchSuggestionCategory
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.Content,
    ) {
      // Only the inline parts that are non-null are written. Their fields go straight into the
      // Content object after __typename, with no field name for the part itself.
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      if (value.onSearchSuggestionChannel != null) {
        SearchSuggestionsQuery_ResponseAdapter.OnSearchSuggestionChannel.toJson(writer,
            customScalarAdapters, value.onSearchSuggestionChannel)
      }
      if (value.onSearchSuggestionCategory != null) {
        SearchSuggestionsQuery_ResponseAdapter.OnSearchSuggestionCategory.toJson(writer,
            customScalarAdapters, value.onSearchSuggestionCategory)
      }
    }
  }

  public object Data : Adapter<SearchSuggestionsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "searchSuggestions",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsQuery.Data {
      var searchSuggestions: SearchSuggestionsQuery.SearchSuggestions? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The searchSuggestions object is not buffered, because SearchSuggestions.fromJson reads
          // it once from front to back.
          0 -> searchSuggestions = Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.SearchSuggestions,
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.Data(
        searchSuggestions = searchSuggestions
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.Data,
    ) {
      writer.name("searchSuggestions")
      Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.SearchSuggestions,
          false)).toJson(writer, customScalarAdapters, value.searchSuggestions)
    }
  }

  public object Edge : Adapter<SearchSuggestionsQuery.Edge> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "node",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsQuery.Edge {
      var node: SearchSuggestionsQuery.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The node adapter is not nullable, and node!! below throws a NullPointerException when
          // the edge had no node field.
          0 -> node = Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.Node, false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.Edge(
        node = node!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.Edge,
    ) {
      writer.name("node")
      Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.Node, false).toJson(writer,
          customScalarAdapters, value.node)
    }
  }

  public object Game : Adapter<SearchSuggestionsQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsQuery.Game {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the game object so GameModelFragment can read all of its fields.
      // OnSearchSuggestionCategory wraps Game in obj(true) so this is possible.
      reader.rewind()
      val gameModelFragment =
          GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return SearchSuggestionsQuery.Game(
        __typename = __typename!!,
        gameModelFragment = gameModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.Game,
    ) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same game object after __typename.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters,
          value.gameModelFragment)
    }
  }

  public object MatchingCharacters : Adapter<SearchSuggestionsQuery.MatchingCharacters> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "start",
      "end",
    )

    public override
        /**
         * Fields are matched by name, so their order does not matter. For example, {"start": 0,
         * "end": 3} selects index 0 then 1 and gives MatchingCharacters(start = 0, end = 3). If
         * either key is missing, its !! throws a NullPointerException.
         */
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsQuery.MatchingCharacters {
      var start: Int? = null
      var end: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> start = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> end = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.MatchingCharacters(
        start = start!!,
        end = end!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.MatchingCharacters,
    ) {
      writer.name("start")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.start)

      writer.name("end")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.end)
    }
  }

  public object Node : Adapter<SearchSuggestionsQuery.Node> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "content",
      "matchingCharacters",
      "id",
      "text",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsQuery.Node {
      var content: SearchSuggestionsQuery.Content? = null
      var matchingCharacters: SearchSuggestionsQuery.MatchingCharacters? = null
      var id: String? = null
      var text: String? = null

      // For example, a field named "id" gives index 2 and fills id. content and matchingCharacters
      // may stay null, but id and text must be present or the !! below throws.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Buffered with obj(true) because Content.fromJson rewinds once for each inline type it
          // matches.
          0 -> content =
              Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.Content,
              true)).fromJson(reader, customScalarAdapters)
          // Unbuffered because MatchingCharacters reads forward only; a JSON null gives a null
          // matchingCharacters.
          1 -> matchingCharacters =
              Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.MatchingCharacters,
              false)).fromJson(reader, customScalarAdapters)
          2 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> text = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.Node(
        content = content,
        matchingCharacters = matchingCharacters,
        id = id!!,
        text = text!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.Node,
    ) {
      // Writes all four fields in RESPONSE_NAMES order; a null content or matchingCharacters is
      // written as JSON null by the nullable wrapper.
      writer.name("content")
      Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.Content,
          true)).toJson(writer, customScalarAdapters, value.content)

      writer.name("matchingCharacters")
      Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.MatchingCharacters,
          false)).toJson(writer, customScalarAdapters, value.matchingCharacters)

      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("text")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  public object OnSearchSuggestionCategory : Adapter<SearchSuggestionsQuery.OnSearchSuggestionCategory> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "boxArtURL",
      "game",
    )

    public override
        /**
         * id and boxArtURL are required and throw through !! when missing, while game may be
         * absent or null.
         */
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsQuery.OnSearchSuggestionCategory {
      var id: String? = null
      var boxArtURL: String? = null
      var game: SearchSuggestionsQuery.Game? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> boxArtURL = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // Game is buffered because Game.fromJson rewinds to pass its object to
          // GameModelFragment.
          2 -> game =
              Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.Game,
              true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.OnSearchSuggestionCategory(
        id = id!!,
        boxArtURL = boxArtURL!!,
        game = game
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsQuery.OnSearchSuggestionCategory,
    ) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("boxArtURL")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.boxArtURL)

      writer.name("game")
      Adapters._nullable(Adapters._obj(SearchSuggestionsQuery_ResponseAdapter.Game,
          true)).toJson(writer, customScalarAdapters, value.game)
    }
  }

  object SearchSuggestions : Adapter<SearchSuggestionsQuery.SearchSuggestions> {
    private val RESPONSE_NAMES: List<String> = listOf("edges", "tracking")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.SearchSuggestions {
      var _edges: List<SearchSuggestionsQuery.Edge>? = null
      var _tracking: SearchSuggestionsQuery.Tracking? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // edges is a nullable list whose elements are not nullable, so a JSON null list gives
          // null. A missing edges or tracking field also leaves its value null.
          0 -> _edges = Edge.obj().list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _tracking = Tracking.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.SearchSuggestions(
        edges = _edges,
        tracking = _tracking
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery.SearchSuggestions) {
      writer.name("edges")
      // The wrapper chain matches the one in fromJson, keeping reading and writing symmetric.
      Edge.obj().list().nullable().toJson(writer, customScalarAdapters, value.edges)
      writer.name("tracking")
      Tracking.obj().nullable().toJson(writer, customScalarAdapters, value.tracking)
    }
  }

  object OnSearchSuggestionChannel : Adapter<SearchSuggestionsQuery.OnSearchSuggestionChannel> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "user")

    /**
     * id is required, but user may be null or missing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.OnSearchSuggestionChannel {
      var _id: String? = null
      var _user: SearchSuggestionsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // User is read with obj(true) because User.fromJson rewinds for ChannelModelFragment.
          1 -> _user = User.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.OnSearchSuggestionChannel(
        id = _id!!,
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery.OnSearchSuggestionChannel) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("user")
      User.obj(true).nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<SearchSuggestionsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "stream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.User {
      var ___typename: String? = null
      var _stream: SearchSuggestionsQuery.Stream? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // stream is read during the forward scan, before the rewind below.
          1 -> _stream = Stream.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // After going back, ChannelModelFragment sees the whole user object again, including
      // __typename and stream.
      reader.rewind()
      val _channelModelFragment = ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.fromJson(reader, customScalarAdapters)

      // ___typename!! throws a NullPointerException when __typename was missing, after both the
      // scan and the fragment read have finished.
      return SearchSuggestionsQuery.User(
        __typename = ___typename!!,
        stream = _stream,
        channelModelFragment = _channelModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery.User) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("stream")
      Stream.obj().nullable().toJson(writer, customScalarAdapters, value.stream)

      // The fragment's fields follow __typename and stream in the same user object, with no field
      // name of their own.
      ChannelModelFragmentImpl_ResponseAdapter.ChannelModelFragment.toJson(writer, customScalarAdapters, value.channelModelFragment)
    }
  }

  object Stream : Adapter<SearchSuggestionsQuery.Stream> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    /**
     * Stream has one field; a stream object without id makes _id!! throw a NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.Stream {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.Stream(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery.Stream) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Tracking : Adapter<SearchSuggestionsQuery.Tracking> {
    private val RESPONSE_NAMES: List<String> = listOf("modelTrackingID", "responseID")

    /**
     * Both tracking strings are required, and either one missing makes its !! throw a
     * NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.Tracking {
      var _modelTrackingID: String? = null
      var _responseID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _modelTrackingID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _responseID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SearchSuggestionsQuery.Tracking(
        modelTrackingID = _modelTrackingID!!,
        responseID = _responseID!!
      )
    }

    /**
     * Writes the two strings in the same order as RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery.Tracking) {
      writer.name("modelTrackingID")
      StringAdapter.toJson(writer, customScalarAdapters, value.modelTrackingID)
      writer.name("responseID")
      StringAdapter.toJson(writer, customScalarAdapters, value.responseID)
    }
  }
}
