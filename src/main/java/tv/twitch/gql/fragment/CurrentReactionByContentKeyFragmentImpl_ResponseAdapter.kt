/*
 * Converts a current reaction fragment and its nested reaction object between JSON and Kotlin. The
 * top-level adapter reads id, type and reaction, and hands reaction to the Reaction adapter
 * through a buffered obj(true). Reaction reads __typename, rewinds, and lets the
 * ReactionAssetMetadataFragment adapter read the same object again. toJson mirrors this, writing
 * the metadata fields into the reaction object beside __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object CurrentReactionByContentKeyFragmentImpl_ResponseAdapter {
  public object CurrentReactionByContentKeyFragment : Adapter<tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "type", "reaction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment {
      var _id: String? = null
      var _type: String? = null
      var _reaction: tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment.Reaction? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _type = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the reaction object, which is what allows Reaction.fromJson to
          // rewind over it; all three fields are required below.
          2 -> _reaction = Reaction.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment(
        id = _id!!,
        type = _type!!,
        reaction = _reaction!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("type")
      StringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("reaction")
      // The reaction is written as a nested object, with Reaction.toJson filling its fields.
      Reaction.obj(true).toJson(writer, customScalarAdapters, value.reaction)
    }
  }

  public object Reaction : Adapter<tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment.Reaction> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment.Reaction {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The first pass has already moved past the object's fields to find __typename; rewinding
      // lets the metadata adapter read it from the start. There is no possibleTypes check here, so
      // the metadata is parsed for every __typename.
      reader.rewind()
      val _reactionAssetMetadataFragment = ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.fromJson(reader, customScalarAdapters)

      // A reaction without __typename throws at the !!, after the metadata has already been
      // parsed.
      return tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment.Reaction(
        __typename = ___typename!!,
        reactionAssetMetadataFragment = _reactionAssetMetadataFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment.Reaction,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No separate field name: the metadata fields sit in the same JSON object as __typename.
      ReactionAssetMetadataFragmentImpl_ResponseAdapter.ReactionAssetMetadataFragment.toJson(writer, customScalarAdapters, value.reactionAssetMetadataFragment)
    }
  }
}
