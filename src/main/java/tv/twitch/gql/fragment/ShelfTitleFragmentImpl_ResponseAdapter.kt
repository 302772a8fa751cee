/*
 * Converts the shelf title fragment between JSON and its Kotlin model, with one adapter object for
 * each nested selection. The top adapter reads four fields and hands the context to
 * ShelfTitleContext and each token to LocalizedTitleToken, which in turn uses Node.
 * ShelfTitleContext, Node and OnGame1 first read __typename, then rewind the buffered reader so
 * another adapter can read the same object again from its start; for that reason those objects are
 * read through obj(true). Writing mirrors reading field by field. No adapter here opens or closes
 * JSON objects itself; that is left to the obj wrapper or the caller.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import tv.twitch.gql.type.adapter.LinkType_ResponseAdapter

/**
 * Groups the adapters. Each nested object holds only a constant name list, so it keeps no state
 * between calls and can be shared.
 */
public object ShelfTitleFragmentImpl_ResponseAdapter {
  public object ShelfTitleFragment : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment> {
    /**
     * A field's position in this list is the index selectName returns, so the when branches below
     * depend on this order; a "key" field, for example, gives 1 and is stored in _key.
     */
    private val RESPONSE_NAMES: List<String> = listOf("shelfTitleContext", "key", "fallbackLocalizedTitle", "localizedTitleTokens")

    /**
     * Expects the reader to be inside the fragment's object already, and takes fields in whatever
     * order they appear. A repeated field keeps its last value. When selectName reports no further
     * listed name the loop ends. By then key, fallbackLocalizedTitle and localizedTitleTokens must
     * have been seen, or the !! below throws a NullPointerException; shelfTitleContext may be
     * missing or null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment {
      var _shelfTitleContext: tv.twitch.gql.fragment.ShelfTitleFragment.ShelfTitleContext? = null
      var _key: String? = null
      var _fallbackLocalizedTitle: String? = null
      var _localizedTitleTokens: List<tv.twitch.gql.fragment.ShelfTitleFragment.LocalizedTitleToken>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole context object so that ShelfTitleContext can rewind after
          // reading __typename; nullable() turns a JSON null into a null context.
          0 -> _shelfTitleContext = ShelfTitleContext.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _fallbackLocalizedTitle = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the context above, neither the list nor its elements are wrapped in nullable().
          3 -> _localizedTitleTokens = LocalizedTitleToken.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment(
        shelfTitleContext = _shelfTitleContext,
        key = _key!!,
        fallbackLocalizedTitle = _fallbackLocalizedTitle!!,
        localizedTitleTokens = _localizedTitleTokens!!
      )
    }

    /**
     * Writes the four fields in a fixed order. The shelfTitleContext name is written every time,
     * with a JSON null value when the context is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment,
    ) {
      writer.name("shelfTitleContext")
      ShelfTitleContext.obj(true).nullable().toJson(writer, customScalarAdapters, value.shelfTitleContext)
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)
      writer.name("fallbackLocalizedTitle")
      StringAdapter.toJson(writer, customScalarAdapters, value.fallbackLocalizedTitle)
      writer.name("localizedTitleTokens")
      LocalizedTitleToken.obj().list().toJson(writer, customScalarAdapters, value.localizedTitleTokens)
    }
  }

  public object ShelfTitleContext : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.ShelfTitleContext> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename first. If it names Game, the adapter rewinds to the start of the same
     * object and reads it again through OnGame, so a Game context yields both the typename and
     * name/id. For any other type onGame stays null. This needs a rewindable reader, which the
     * obj(true) wrapper at the call site supplies.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.ShelfTitleContext {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onGame: tv.twitch.gql.fragment.ShelfTitleFragment.OnGame? = null
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Without this rewind OnGame would start after __typename and could miss a name or id that
        // came earlier in the object.
        reader.rewind()
        _onGame = OnGame.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.ShelfTitleContext(
        __typename = ___typename!!,
        onGame = _onGame
      )
    }

    /**
     * Writes __typename and then, only when onGame is set, OnGame's name and id into the same
     * object, so the output carries Game fields only for a Game context.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.ShelfTitleContext,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onGame != null) {
        OnGame.toJson(writer, customScalarAdapters, value.onGame)
      }
    }
  }

  public object OnGame : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.OnGame> {
    private val RESPONSE_NAMES: List<String> = listOf("name", "id")

    /**
     * Called directly by ShelfTitleContext on the rewound reader, so this loop runs to the end of
     * the context object. Both name and id must be present, or !! throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.OnGame {
      var _name: String? = null
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.OnGame(
        name = _name!!,
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.OnGame,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  public object LocalizedTitleToken : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.LocalizedTitleToken> {
    private val RESPONSE_NAMES: List<String> = listOf("node")

    /**
     * A token's node may be missing or null, which gives node = null. obj(true) buffers the node
     * so that Node can rewind it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.LocalizedTitleToken {
      var _node: tv.twitch.gql.fragment.ShelfTitleFragment.Node? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _node = Node.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.LocalizedTitleToken(
        node = _node
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.LocalizedTitleToken,
    ) {
      writer.name("node")
      Node.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
  }

  public object Node : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.Node> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename, then tries the five inline fragments in turn, rewinding before each match
     * so every adapter sees the whole object. Each check names a single type, so only the one
     * equal to __typename runs. For example, "User" fills onUser from id, login and nameForDisplay
     * and leaves the other four null. A type not listed gives a Node with only __typename set.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.Node {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onGame: tv.twitch.gql.fragment.ShelfTitleFragment.OnGame1? = null
      if (possibleTypes("Game").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onGame = OnGame1.fromJson(reader, customScalarAdapters)
      }

      var _onTextToken: tv.twitch.gql.fragment.ShelfTitleFragment.OnTextToken? = null
      if (possibleTypes("TextToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onTextToken = OnTextToken.fromJson(reader, customScalarAdapters)
      }

      var _onUser: tv.twitch.gql.fragment.ShelfTitleFragment.OnUser? = null
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onUser = OnUser.fromJson(reader, customScalarAdapters)
      }

      var _onDateToken: tv.twitch.gql.fragment.ShelfTitleFragment.OnDateToken? = null
      if (possibleTypes("DateToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onDateToken = OnDateToken.fromJson(reader, customScalarAdapters)
      }

      var _onIntegerToken: tv.twitch.gql.fragment.ShelfTitleFragment.OnIntegerToken? = null
      if (possibleTypes("IntegerToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onIntegerToken = OnIntegerToken.fromJson(reader, customScalarAdapters)
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.Node(
        __typename = ___typename!!,
        onGame = _onGame,
        onTextToken = _onTextToken,
        onUser = _onUser,
        onDateToken = _onDateToken,
        onIntegerToken = _onIntegerToken
      )
    }

    /**
     * Writes __typename, then the fields of whichever inline fragment is non-null. OnGame1 writes
     * __typename again, so the same name can be written twice into this object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.Node,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onGame != null) {
        OnGame1.toJson(writer, customScalarAdapters, value.onGame)
      }
      if (value.onTextToken != null) {
        OnTextToken.toJson(writer, customScalarAdapters, value.onTextToken)
      }
      if (value.onUser != null) {
        OnUser.toJson(writer, customScalarAdapters, value.onUser)
      }
      if (value.onDateToken != null) {
        OnDateToken.toJson(writer, customScalarAdapters, value.onDateToken)
      }
      if (value.onIntegerToken != null) {
        OnIntegerToken.toJson(writer, customScalarAdapters, value.onIntegerToken)
      }
    }
  }

  public object OnGame1 : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.OnGame1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename, then rewinds and hands the whole object to the GameModelFragment adapter,
     * which reads its own fields from the start. The reader must be rewindable; Node's obj(true)
     * provides this.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.OnGame1 {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ShelfTitleFragment.OnGame1(
        __typename = ___typename!!,
        gameModelFragment = _gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.OnGame1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  public object OnTextToken : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.OnTextToken> {
    private val RESPONSE_NAMES: List<String> = listOf("hasEmphasis", "location", "text")

    /**
     * All three fields are required. location is read through LinkType_ResponseAdapter rather than
     * StringAdapter, so it becomes a LinkType value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.OnTextToken {
      var _hasEmphasis: Boolean? = null
      var _location: tv.twitch.gql.type.LinkType? = null
      var _text: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _hasEmphasis = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _location = LinkType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.OnTextToken(
        hasEmphasis = _hasEmphasis!!,
        location = _location!!,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.OnTextToken,
    ) {
      writer.name("hasEmphasis")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasEmphasis)
      writer.name("location")
      LinkType_ResponseAdapter.toJson(writer, customScalarAdapters, value.location)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  public object OnUser : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.OnUser> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "login", "nameForDisplay")

    /**
     * Requires id, login and nameForDisplay; if any one is missing, !! throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.OnUser {
      var _id: String? = null
      var _login: String? = null
      var _nameForDisplay: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _nameForDisplay = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.OnUser(
        id = _id!!,
        login = _login!!,
        nameForDisplay = _nameForDisplay!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.OnUser,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("nameForDisplay")
      StringAdapter.toJson(writer, customScalarAdapters, value.nameForDisplay)
    }
  }

  public object OnDateToken : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.OnDateToken> {
    private val RESPONSE_NAMES: List<String> = listOf("time")

    /**
     * time stays a plain String, and this adapter does no date parsing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.OnDateToken {
      var _time: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _time = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.OnDateToken(
        time = _time!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.OnDateToken,
    ) {
      writer.name("time")
      StringAdapter.toJson(writer, customScalarAdapters, value.time)
    }
  }

  public object OnIntegerToken : Adapter<tv.twitch.gql.fragment.ShelfTitleFragment.OnIntegerToken> {
    private val RESPONSE_NAMES: List<String> = listOf("value")

    /**
     * value is read with IntAdapter, so {"value": 3} gives OnIntegerToken(value = 3); a missing
     * value throws at !!.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ShelfTitleFragment.OnIntegerToken {
      var _value: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _value = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ShelfTitleFragment.OnIntegerToken(
        value = _value!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ShelfTitleFragment.OnIntegerToken,
    ) {
      writer.name("value")
      IntAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
