/*
 * Converts StoryStickerBlockFragment and its nested Emote and Placement to and from JSON, with one
 * adapter object per type. The top-level adapter reads emote and placement by name and delegates
 * each to its nested adapter, wrapped so that JSON null maps to null. Placement reads __typename,
 * then rewinds so that StoryLayerPlacementFragment's adapter reads the same object. That rewind
 * needs the buffered wrapping obj(true). Writing mirrors reading.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object StoryStickerBlockFragmentImpl_ResponseAdapter {
  object Emote : Adapter<tv.twitch.gql.fragment.StoryStickerBlockFragment.Emote> {
    /**
     * selectName returns an index into this list, so 0 is id and 1 is emoteCode, matching the when
     * branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "emoteCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryStickerBlockFragment.Emote {
      var id: String? = null
      var emoteCode: String? = null

      // Reading stops once selectName returns no listed index; a repeated key keeps its last
      // value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> emoteCode = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required: a missing key makes !! throw NullPointerException rather than
      // build a partial Emote.
      return tv.twitch.gql.fragment.StoryStickerBlockFragment.Emote(
        id = id!!,
        emoteCode = emoteCode!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryStickerBlockFragment.Emote,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("emoteCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.emoteCode)
    }
  }

  object Placement : Adapter<tv.twitch.gql.fragment.StoryStickerBlockFragment.Placement> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryStickerBlockFragment.Placement {
      var __typename: String? = null

      // Only __typename is matched here; the loop ends at the first other result, and the fragment
      // adapter reads the rest.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Read the same object again from its start for the fragment's fields
      reader.rewind()

      // Rewinding is possible only because the caller wraps Placement with obj(true), which
      // buffers the object.
      val storyLayerPlacementFragment = StoryLayerPlacementFragmentImpl_ResponseAdapter.StoryLayerPlacementFragment.fromJson(reader,
          customScalarAdapters)

      return tv.twitch.gql.fragment.StoryStickerBlockFragment.Placement(
        __typename = __typename!!,
        storyLayerPlacementFragment = storyLayerPlacementFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryStickerBlockFragment.Placement,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Writes the fragment's fields flat into the same object as __typename, mirroring how
      // fromJson reads them back.
      StoryLayerPlacementFragmentImpl_ResponseAdapter.StoryLayerPlacementFragment.toJson(writer, customScalarAdapters,
          value.storyLayerPlacementFragment)
    }
  }

  object StoryStickerBlockFragment : Adapter<tv.twitch.gql.fragment.StoryStickerBlockFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("emote", "placement")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryStickerBlockFragment {
      var emote: tv.twitch.gql.fragment.StoryStickerBlockFragment.Emote? = null
      var placement: tv.twitch.gql.fragment.StoryStickerBlockFragment.Placement? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> emote = Emote.obj().nullable().fromJson(reader, customScalarAdapters)
          // Only placement is buffered, since only its adapter rewinds.
          1 -> placement = Placement.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Absent keys leave fields null, so an empty object yields both emote and placement null.
      return tv.twitch.gql.fragment.StoryStickerBlockFragment(
        emote = emote,
        placement = placement
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryStickerBlockFragment,
    ) {
      // Both keys are always written, as JSON null when the value is null.
      writer.name("emote")
      Emote.obj().nullable().toJson(writer, customScalarAdapters, value.emote)

      writer.name("placement")
      Placement.obj(true).nullable().toJson(writer,
          customScalarAdapters, value.placement)
    }
  }
}
