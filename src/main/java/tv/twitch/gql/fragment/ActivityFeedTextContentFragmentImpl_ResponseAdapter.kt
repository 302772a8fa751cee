/*
 * Converts ActivityFeedTextContentFragment between JSON and its Kotlin model, with one nested
 * adapter per model class. The top adapter reads token and hasEmphasis and passes token to the
 * Token adapter. Token reads __typename first, then for the matching type name it rewinds and
 * reads the same JSON object again with that inline-fragment adapter. Each fromJson gathers fields
 * into nullable locals in whatever order the JSON gives them and checks required ones only when it
 * builds the result. Each toJson writes fields in a fixed order. The adapters keep no state
 * between calls.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * The nested objects take the model names, so inside this object a bare name such as Token means
 * the adapter. That is why the model types are always written with their full package path.
 */
public object ActivityFeedTextContentFragmentImpl_ResponseAdapter {
  public object ActivityFeedTextContentFragment : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment> {
    /**
     * The position of each name in this list is the number selectName returns and the when below
     * dispatches on. Reordering the list requires reordering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("token", "hasEmphasis")

    /**
     * Reads one fragment object's fields in any order. The loop ends when selectName finds no
     * further listed name and returns -1. Names not in the list are skipped by the reader and do
     * not stop the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment {
      var _token: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.Token? = null
      var _hasEmphasis: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the token object so the Token adapter can rewind over it. nullable()
          // turns a JSON null into a null token instead of an error.
          0 -> _token = Token.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _hasEmphasis = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // hasEmphasis is required: if the JSON never supplied it, the `!!` throws
      // NullPointerException. A missing token just stays null.
      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment(
        token = _token,
        hasEmphasis = _hasEmphasis!!
      )
    }

    /**
     * Emits only name/value pairs and no object braces. This matches fromJson, which also starts
     * inside an object that is already open.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment,
    ) {
      writer.name("token")
      // Uses the same obj(true).nullable() chain as reading, so a null token is written as JSON
      // null.
      Token.obj(true).nullable().toJson(writer, customScalarAdapters, value.token)
      writer.name("hasEmphasis")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasEmphasis)
    }
  }

  /**
   * Resolves the token's concrete type: the typename decides which of the seven inline-fragment
   * adapters also parses the object.
   */
  public object Token : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.Token> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Example: for {"__typename":"Emote","emoteId":"42"} the first loop stores "Emote" and skips
     * emoteId. Only the Emote check passes, so after a rewind OnEmote reads emoteId and every
     * other on... field stays null. Each possibleTypes check names a single, different type, so at
     * most one branch fills in. A typename that none of them lists leaves all seven null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.Token {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each check follows the same pattern: test the typename, rewind to the start of the
      // buffered object, then read it again with the matching adapter, which picks out only its
      // own fields.
      var _onActivityFeedTextToken: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedTextToken? = null
      if (possibleTypes("ActivityFeedTextToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // The rewind is needed because the first loop already consumed the object to its end.
        // Rewinding relies on the buffered reader that the caller's obj(true) provides.
        reader.rewind()
        _onActivityFeedTextToken = OnActivityFeedTextToken.fromJson(reader, customScalarAdapters)
      }

      var _onActivityFeedIntegerToken: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedIntegerToken? = null
      if (possibleTypes("ActivityFeedIntegerToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onActivityFeedIntegerToken = OnActivityFeedIntegerToken.fromJson(reader, customScalarAdapters)
      }

      var _onActivityFeedPercentToken: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedPercentToken? = null
      if (possibleTypes("ActivityFeedPercentToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onActivityFeedPercentToken = OnActivityFeedPercentToken.fromJson(reader, customScalarAdapters)
      }

      var _onUser: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUser? = null
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onUser = OnUser.fromJson(reader, customScalarAdapters)
      }

      var _onEmote: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnEmote? = null
      if (possibleTypes("Emote").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onEmote = OnEmote.fromJson(reader, customScalarAdapters)
      }

      var _onUserDoesNotExist: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserDoesNotExist? = null
      if (possibleTypes("UserDoesNotExist").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onUserDoesNotExist = OnUserDoesNotExist.fromJson(reader, customScalarAdapters)
      }

      var _onUserError: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserError? = null
      if (possibleTypes("UserError").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onUserError = OnUserError.fromJson(reader, customScalarAdapters)
      }

      // __typename is required: a response without it fails at the `!!` here, after the type
      // checks have already run.
      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.Token(
        __typename = ___typename!!,
        onActivityFeedTextToken = _onActivityFeedTextToken,
        onActivityFeedIntegerToken = _onActivityFeedIntegerToken,
        onActivityFeedPercentToken = _onActivityFeedPercentToken,
        onUser = _onUser,
        onEmote = _onEmote,
        onUserDoesNotExist = _onUserDoesNotExist,
        onUserError = _onUserError
      )
    }

    /**
     * Writes the type name first. Then each non-null inline fragment writes its fields straight
     * into the same object, with no field name of its own, mirroring how fromJson read them from
     * one flat object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.Token,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null fragments are skipped entirely, so a typename that matched no fragment produces an
      // object holding only __typename.
      if (value.onActivityFeedTextToken != null) {
        OnActivityFeedTextToken.toJson(writer, customScalarAdapters, value.onActivityFeedTextToken)
      }
      if (value.onActivityFeedIntegerToken != null) {
        OnActivityFeedIntegerToken.toJson(writer, customScalarAdapters, value.onActivityFeedIntegerToken)
      }
      if (value.onActivityFeedPercentToken != null) {
        OnActivityFeedPercentToken.toJson(writer, customScalarAdapters, value.onActivityFeedPercentToken)
      }
      if (value.onUser != null) {
        OnUser.toJson(writer, customScalarAdapters, value.onUser)
      }
      if (value.onEmote != null) {
        OnEmote.toJson(writer, customScalarAdapters, value.onEmote)
      }
      if (value.onUserDoesNotExist != null) {
        OnUserDoesNotExist.toJson(writer, customScalarAdapters, value.onUserDoesNotExist)
      }
      if (value.onUserError != null) {
        OnUserError.toJson(writer, customScalarAdapters, value.onUserError)
      }
    }
  }

  /**
   * Reads the plain-text token variant; text is required.
   */
  public object OnActivityFeedTextToken : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedTextToken> {
    private val RESPONSE_NAMES: List<String> = listOf("text")

    /**
     * Reads from the rewound Token object, so it also meets __typename, which it skips as an
     * unlisted name.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedTextToken {
      var _text: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException through `!!` if the object had no text field.
      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedTextToken(
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedTextToken,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Reads the integer token variant, whose number arrives as a nullable string rather than a
   * numeric type.
   */
  public object OnActivityFeedIntegerToken : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedIntegerToken> {
    private val RESPONSE_NAMES: List<String> = listOf("number")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedIntegerToken {
      var _number: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts JSON null, so number may stay null, and no `!!` is
          // applied when the result is built.
          0 -> _number = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedIntegerToken(
        number = _number
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedIntegerToken,
    ) {
      writer.name("number")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.number)
    }
  }

  /**
   * Has the same shape as the integer adapter, for a nullable percent string.
   */
  public object OnActivityFeedPercentToken : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedPercentToken> {
    private val RESPONSE_NAMES: List<String> = listOf("percent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedPercentToken {
      var _percent: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _percent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedPercentToken(
        percent = _percent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnActivityFeedPercentToken,
    ) {
      writer.name("percent")
      // A null percent is written out as JSON null rather than left out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.percent)
    }
  }

  /**
   * Reads the user variant, in which all three fields are required strings.
   */
  public object OnUser : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUser> {
    private val RESPONSE_NAMES: List<String> = listOf("userId", "login", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUser {
      var _userId: String? = null
      var _login: String? = null
      var _displayName: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If userId, login or displayName is missing from the object, its `!!` throws, so a partial
      // user fails the whole parse.
      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUser(
        userId = _userId!!,
        login = _login!!,
        displayName = _displayName!!
      )
    }

    /**
     * Writes the three fields in list order. The read order does not have to match, since fromJson
     * accepts any order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUser,
    ) {
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }

  /**
   * Reads the emote variant, which carries only a required emoteId.
   */
  public object OnEmote : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnEmote> {
    private val RESPONSE_NAMES: List<String> = listOf("emoteId")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnEmote {
      var _emoteId: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _emoteId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnEmote(
        emoteId = _emoteId!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnEmote,
    ) {
      writer.name("emoteId")
      StringAdapter.toJson(writer, customScalarAdapters, value.emoteId)
    }
  }

  /**
   * Reads the UserDoesNotExist variant, identified only by a required key.
   */
  public object OnUserDoesNotExist : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserDoesNotExist> {
    private val RESPONSE_NAMES: List<String> = listOf("key")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserDoesNotExist {
      var _key: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserDoesNotExist(
        key = _key!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserDoesNotExist,
    ) {
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)
    }
  }

  /**
   * Has the same structure as OnUserDoesNotExist, for the UserError type. The two differ only in
   * which typename check selects them.
   */
  public object OnUserError : Adapter<tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserError> {
    private val RESPONSE_NAMES: List<String> = listOf("key")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserError {
      var _key: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _key = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserError(
        key = _key!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ActivityFeedTextContentFragment.OnUserError,
    ) {
      writer.name("key")
      StringAdapter.toJson(writer, customScalarAdapters, value.key)
    }
  }
}
