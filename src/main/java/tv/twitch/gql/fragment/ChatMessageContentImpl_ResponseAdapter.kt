/*
 * Decodes and encodes ChatMessageContent: a message id with content made of text and a list of
 * fragments. Each fragment's optional content object is polymorphic. Content1 reads __typename,
 * then checks it against User, Emote and CheermoteToken in turn. On a match it rewinds and lets
 * OnUser, OnEmote or OnCheermoteToken read the same object's keys. toJson writes __typename and
 * then whichever inline fragments are set, flattened into the same object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

public object ChatMessageContentImpl_ResponseAdapter {
  public object ChatMessageContent : Adapter<tv.twitch.gql.fragment.ChatMessageContent> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContent {
      var _id: String? = null
      var _content: tv.twitch.gql.fragment.ChatMessageContent.Content? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // content is required: it is read through obj() without nullable(), and a missing key
          // fails at the !!.
          1 -> _content = Content.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ChatMessageContent(
        id = _id!!,
        content = _content!!
      )
    }

    /**
     * Writes id, then content, and the content object gets its braces from the obj() wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageContent,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("content")
      Content.obj().toJson(writer, customScalarAdapters, value.content)
    }
  }

  /**
   * Same text-plus-fragments shape as ChatHistoryMessageFragment's Content. fragments must be
   * present, and an empty array gives an empty list.
   */
  public object Content : Adapter<tv.twitch.gql.fragment.ChatMessageContent.Content> {
    private val RESPONSE_NAMES: List<String> = listOf("text", "fragments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContent.Content {
      var _text: String? = null
      var _fragments: List<tv.twitch.gql.fragment.ChatMessageContent.Fragment>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fragments = Fragment.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ChatMessageContent.Content(
        text = _text!!,
        fragments = _fragments!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageContent.Content,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("fragments")
      Fragment.obj().list().toJson(writer, customScalarAdapters, value.fragments)
    }
  }

  public object Fragment : Adapter<tv.twitch.gql.fragment.ChatMessageContent.Fragment> {
    /**
     * Here content comes before text, so branch 0 is content and 1 is text. A when copied from
     * Content's adapter without swapping the indices would put each value in the wrong var.
     */
    private val RESPONSE_NAMES: List<String> = listOf("content", "text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContent.Fragment {
      var _content: tv.twitch.gql.fragment.ChatMessageContent.Content1? = null
      var _text: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) gives Content1 a buffered reader that it can rewind, and nullable() allows
          // content to be JSON null.
          0 -> _content = Content1.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // text is required for every fragment, while content may be null.
      return tv.twitch.gql.fragment.ChatMessageContent.Fragment(
        content = _content,
        text = _text!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageContent.Fragment,
    ) {
      writer.name("content")
      // Same obj(true).nullable() chain as decoding, so encoding and decoding agree on null
      // handling.
      Content1.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  public object Content1 : Adapter<tv.twitch.gql.fragment.ChatMessageContent.Content1> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContent.Content1 {
      var ___typename: String? = null

      // Reads only __typename. Other keys are not in the list and set nothing in this pass.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onUser: tv.twitch.gql.fragment.ChatMessageContent.OnUser? = null
      // The three tests run one after another, in User, Emote, CheermoteToken order, each against
      // the same __typename, so at most one matches. For example, __typename "CheermoteToken"
      // fails the first two tests, then rewinds and reads bitsAmount and prefix, which gives
      // onUser = null and onEmote = null.
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Each branch rewinds on its own because the first pass left the reader at the end of the
        // object.
        reader.rewind()
        _onUser = OnUser.fromJson(reader, customScalarAdapters)
      }

      var _onEmote: tv.twitch.gql.fragment.ChatMessageContent.OnEmote? = null
      if (possibleTypes("Emote").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onEmote = OnEmote.fromJson(reader, customScalarAdapters)
      }

      var _onCheermoteToken: tv.twitch.gql.fragment.ChatMessageContent.OnCheermoteToken? = null
      if (possibleTypes("CheermoteToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onCheermoteToken = OnCheermoteToken.fromJson(reader, customScalarAdapters)
      }

      // A Content1 with any other __typename is still built: all three inline fields stay null and
      // only __typename is kept.
      return tv.twitch.gql.fragment.ChatMessageContent.Content1(
        __typename = ___typename!!,
        onUser = _onUser,
        onEmote = _onEmote,
        onCheermoteToken = _onCheermoteToken
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageContent.Content1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Each field is checked separately, so toJson writes every inline fragment the value holds,
      // in User, Emote, CheermoteToken order.
      if (value.onUser != null) {
        OnUser.toJson(writer, customScalarAdapters, value.onUser)
      }
      if (value.onEmote != null) {
        OnEmote.toJson(writer, customScalarAdapters, value.onEmote)
      }
      if (value.onCheermoteToken != null) {
        OnCheermoteToken.toJson(writer, customScalarAdapters, value.onCheermoteToken)
      }
    }
  }

  /**
   * Called directly after a rewind, not through obj(), so it reads keys of the object that
   * Content1 already opened.
   */
  public object OnUser : Adapter<tv.twitch.gql.fragment.ChatMessageContent.OnUser> {
    private val RESPONSE_NAMES: List<String> = listOf("userID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContent.OnUser {
      var _userID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _userID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // userID is required, so User-typed content without it throws at the !!.
      return tv.twitch.gql.fragment.ChatMessageContent.OnUser(
        userID = _userID!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageContent.OnUser,
    ) {
      writer.name("userID")
      StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    }
  }

  public object OnEmote : Adapter<tv.twitch.gql.fragment.ChatMessageContent.OnEmote> {
    private val RESPONSE_NAMES: List<String> = listOf("emoteID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContent.OnEmote {
      var _emoteID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike ChatHistoryMessageFragment's OnEmote adapter, this one selects only emoteID,
          // and that value may be null.
          0 -> _emoteID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.ChatMessageContent.OnEmote(
        emoteID = _emoteID
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageContent.OnEmote,
    ) {
      writer.name("emoteID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.emoteID)
    }
  }

  public object OnCheermoteToken : Adapter<tv.twitch.gql.fragment.ChatMessageContent.OnCheermoteToken> {
    private val RESPONSE_NAMES: List<String> = listOf("bitsAmount", "prefix")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageContent.OnCheermoteToken {
      var _bitsAmount: Int? = null
      var _prefix: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bitsAmount = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _prefix = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required, so for example {"__typename":"CheermoteToken","prefix":"x"}
      // throws for the missing bitsAmount.
      return tv.twitch.gql.fragment.ChatMessageContent.OnCheermoteToken(
        bitsAmount = _bitsAmount!!,
        prefix = _prefix!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageContent.OnCheermoteToken,
    ) {
      // Writes bitsAmount before prefix, matching RESPONSE_NAMES.
      writer.name("bitsAmount")
      IntAdapter.toJson(writer, customScalarAdapters, value.bitsAmount)
      writer.name("prefix")
      StringAdapter.toJson(writer, customScalarAdapters, value.prefix)
    }
  }
}
