/*
 * Converts chat message particles between JSON and the ChatMessageParticle data classes through
 * Apollo Kotlin adapters. The top-level adapter reads text and content by key, passing content to
 * the Content adapter wrapped in obj(true) and nullable(). Content reads __typename, then for each
 * of CheermoteToken, Emote and User whose type check passes, it rewinds the reader and parses the
 * same object again through the matching wrapper adapter. Each wrapper rewinds once more to hand
 * the whole object to a chat-history fragment adapter. Writing runs the other way, flattening
 * __typename and the fields of each non-null wrapper into one object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

public object ChatMessageParticleImpl_ResponseAdapter {
  public object ChatMessageParticle : Adapter<tv.twitch.gql.fragment.ChatMessageParticle> {
    /**
     * selectName returns a position in this list, so the when branches below must follow this
     * order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("text", "content")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageParticle {
      var _text: String? = null
      var _content: tv.twitch.gql.fragment.ChatMessageParticle.Content? = null

      // The loop ends as soon as selectName returns anything other than 0 or 1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the content object, which the rewind() calls in the Content adapter
          // need in order to read it more than once; nullable() turns JSON null into a null
          // content.
          1 -> _content = Content.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // text is required, so if it never appeared !! throws and the parse fails; a missing content
      // stays null.
      return tv.twitch.gql.fragment.ChatMessageParticle(
        text = _text!!,
        content = _content
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageParticle,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("content")
      // A null content is written as JSON null, so the content key is still present.
      Content.obj(true).nullable().toJson(writer, customScalarAdapters, value.content)
    }
  }

  /**
   * Starts and ends no object itself; obj() at the call site supplies the braces.
   */
  public object Content : Adapter<tv.twitch.gql.fragment.ChatMessageParticle.Content> {
    /**
     * Only __typename is matched here; the other keys are left for the wrapper adapters, which
     * read the object again after a rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageParticle.Content {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      var _onCheermoteToken: tv.twitch.gql.fragment.ChatMessageParticle.OnCheermoteToken? = null
      // Passes when ___typename is in the set given to possibleTypes. For "Emote", only the second
      // check passes, so onCheermoteToken and onUser stay null.
      if (possibleTypes("CheermoteToken").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        // Moves back to the start of the buffered object, so the wrapper also sees __typename and
        // every field the first pass read.
        reader.rewind()
        _onCheermoteToken = OnCheermoteToken.fromJson(reader, customScalarAdapters)
      }

      var _onEmote: tv.twitch.gql.fragment.ChatMessageParticle.OnEmote? = null
      if (possibleTypes("Emote").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onEmote = OnEmote.fromJson(reader, customScalarAdapters)
      }

      var _onUser: tv.twitch.gql.fragment.ChatMessageParticle.OnUser? = null
      if (possibleTypes("User").evaluate(customScalarAdapters.adapterContext.variables(), ___typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onUser = OnUser.fromJson(reader, customScalarAdapters)
      }

      // A missing __typename leaves ___typename null and !! throws, even though the type checks
      // above have already run.
      return tv.twitch.gql.fragment.ChatMessageParticle.Content(
        __typename = ___typename!!,
        onCheermoteToken = _onCheermoteToken,
        onEmote = _onEmote,
        onUser = _onUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageParticle.Content,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Each non-null wrapper writes its fields into the same object, after the __typename written
      // above.
      if (value.onCheermoteToken != null) {
        OnCheermoteToken.toJson(writer, customScalarAdapters, value.onCheermoteToken)
      }
      if (value.onEmote != null) {
        OnEmote.toJson(writer, customScalarAdapters, value.onEmote)
      }
      if (value.onUser != null) {
        OnUser.toJson(writer, customScalarAdapters, value.onUser)
      }
    }
  }

  /**
   * Wraps the cheermote fragment for a CheermoteToken content. It reads __typename, then rewinds
   * so that ChatHistoryCheermoteFragment parses the whole object.
   */
  public object OnCheermoteToken : Adapter<tv.twitch.gql.fragment.ChatMessageParticle.OnCheermoteToken> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageParticle.OnCheermoteToken {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Without this rewind, the fragment adapter would start after the keys this loop already
      // read.
      reader.rewind()
      val _chatHistoryCheermoteFragment = ChatHistoryCheermoteFragmentImpl_ResponseAdapter.ChatHistoryCheermoteFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ChatMessageParticle.OnCheermoteToken(
        __typename = ___typename!!,
        chatHistoryCheermoteFragment = _chatHistoryCheermoteFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageParticle.OnCheermoteToken,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields without opening a nested object, so they share one object
      // with __typename.
      ChatHistoryCheermoteFragmentImpl_ResponseAdapter.ChatHistoryCheermoteFragment.toJson(writer, customScalarAdapters, value.chatHistoryCheermoteFragment)
    }
  }

  /**
   * Same pattern as OnCheermoteToken, but it delegates to the chat emote fragment adapter.
   */
  public object OnEmote : Adapter<tv.twitch.gql.fragment.ChatMessageParticle.OnEmote> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageParticle.OnEmote {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _chatHistoryChatEmoteFragment = ChatHistoryChatEmoteFragmentImpl_ResponseAdapter.ChatHistoryChatEmoteFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ChatMessageParticle.OnEmote(
        __typename = ___typename!!,
        chatHistoryChatEmoteFragment = _chatHistoryChatEmoteFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageParticle.OnEmote,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ChatHistoryChatEmoteFragmentImpl_ResponseAdapter.ChatHistoryChatEmoteFragment.toJson(writer, customScalarAdapters, value.chatHistoryChatEmoteFragment)
    }
  }

  /**
   * Same pattern again; the rewind passes the whole object to the mention fragment adapter.
   */
  public object OnUser : Adapter<tv.twitch.gql.fragment.ChatMessageParticle.OnUser> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.ChatMessageParticle.OnUser {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _chatHistoryMentionFragment = ChatHistoryMentionFragmentImpl_ResponseAdapter.ChatHistoryMentionFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.ChatMessageParticle.OnUser(
        __typename = ___typename!!,
        chatHistoryMentionFragment = _chatHistoryMentionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ChatMessageParticle.OnUser,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ChatHistoryMentionFragmentImpl_ResponseAdapter.ChatHistoryMentionFragment.toJson(writer, customScalarAdapters, value.chatHistoryMentionFragment)
    }
  }
}
