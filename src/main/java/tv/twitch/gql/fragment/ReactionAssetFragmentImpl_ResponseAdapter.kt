/*
 * Converts a reaction asset response object, which can be one of several GraphQL types, to and
 * from its data class. The top-level adapter reads __typename and checks it against the Emote
 * type. Only on a match does it rewind and decode the emote part. The OnEmote adapter rewinds once
 * more so the emote fragment adapter sees the whole object, which means the reader passed in must
 * support rewinding.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.possibleTypes
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReactionAssetFragmentImpl_ResponseAdapter {
  object ReactionAssetFragment : Adapter<tv.twitch.gql.fragment.ReactionAssetFragment> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
          "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ReactionAssetFragment {
      var __typename: String? = null
      var onEmote: tv.twitch.gql.fragment.ReactionAssetFragment.OnEmote? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename fails here with an IllegalStateException carrying this message,
      // unlike the !! checks elsewhere. The check also smart-casts __typename to non-null for the
      // code below.
      checkNotNull(__typename) {
        "__typename was not found"
      }
      // The condition holds when __typename names the Emote type. For example, "Emote" fills
      // onEmote, while any other type name leaves it null and reads nothing further.
      if (possibleTypes("Emote").evaluate(
          customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // The name loop has already consumed the object's fields, so the object restarts before
        // OnEmote reads it.
        reader.rewind()
        onEmote = ReactionAssetFragmentImpl_ResponseAdapter.OnEmote.fromJson(reader,
            customScalarAdapters)
      }
      return tv.twitch.gql.fragment.ReactionAssetFragment(
        __typename = __typename,
        onEmote = onEmote
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ReactionAssetFragment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // onEmote is written only when present, so an object of another type is serialised with just
      // __typename.
      if (value.onEmote != null) {
        ReactionAssetFragmentImpl_ResponseAdapter.OnEmote.toJson(writer, customScalarAdapters,
            value.onEmote)
      }
    }
  }

  object OnEmote : Adapter<tv.twitch.gql.fragment.ReactionAssetFragment.OnEmote> {
    private val RESPONSE_NAMES: List<String> = listOf<String>(
          "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ReactionAssetFragment.OnEmote {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This is the second rewind on the same object: the emote fragment adapter needs every field
      // again, starting from the beginning.
      reader.rewind()
      val emoteFragment =
          EmoteFragmentImpl_ResponseAdapter.EmoteFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.fragment.ReactionAssetFragment.OnEmote(
        __typename = __typename!!,
        emoteFragment = emoteFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.ReactionAssetFragment.OnEmote,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The emote fragment's fields are written unnamed into the same object, directly after
      // __typename.
      EmoteFragmentImpl_ResponseAdapter.EmoteFragment.toJson(writer, customScalarAdapters,
          value.emoteFragment)
    }
  }
}
