/*
 * Converts between JSON and the StoryTextBlockFragment model in both directions, with one nested
 * adapter per object type in the fragment. The outer adapter reads five fields and passes tokens,
 * style and placement to the TextToken, Style and Placement adapters. TextToken and Placement each
 * read only __typename, then rewind so another fragment adapter can parse the same object again.
 * Because of that rewind, those two are wrapped with obj(true), which buffers the object first;
 * Style never rewinds and uses plain obj(). Writing mirrors reading field by field, in a fixed
 * order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.StoryTextFont
import tv.twitch.gql.type.adapter.StoryTextFont_ResponseAdapter

object StoryTextBlockFragmentImpl_ResponseAdapter {
  object StoryTextBlockFragment : Adapter<tv.twitch.gql.fragment.StoryTextBlockFragment> {
    /**
     * Order matters: selectName returns an index into this list, and the when branches below are
     * keyed to those indices, so adding or reordering a name must be matched in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "textTokens",
      "textBoxWidth",
      "style",
      "placement",
      "assetURL"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryTextBlockFragment {
      // Every field starts null so that absence can be detected after the loop; fields may arrive
      // in any order.
      var textTokens: List<tv.twitch.gql.fragment.StoryTextBlockFragment.TextToken>? = null
      var textBoxWidth: Double? = null
      var style: tv.twitch.gql.fragment.StoryTextBlockFragment.Style? = null
      var placement: tv.twitch.gql.fragment.StoryTextBlockFragment.Placement? = null
      var assetURL: String? = null

      // Loops until selectName no longer matches a listed name, then falls through to build the
      // result.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself may be null, but each element is a non-null TextToken; obj(true)
          // buffers every element so TextToken.fromJson can rewind within it.
          0 -> textTokens =
              TextToken.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> textBoxWidth = DoubleAdapter.fromJson(reader, customScalarAdapters)
          2 -> style = Style.obj().nullable().fromJson(reader,
              customScalarAdapters)
          3 -> placement = Placement.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          4 -> assetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // textBoxWidth and assetURL are required: if either never appeared, its !! throws a
      // NullPointerException. The other three stay null when absent or null in the JSON.
      return tv.twitch.gql.fragment.StoryTextBlockFragment(
        textTokens = textTokens,
        textBoxWidth = textBoxWidth!!,
        style = style,
        placement = placement,
        assetURL = assetURL!!
      )
    }

    /**
     * There is no beginObject or endObject here: the caller opens and closes the object around
     * these fields.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryTextBlockFragment,
    ) {
      writer.name("textTokens")
      // Uses the same adapter chain as fromJson, so a null list is written as JSON null.
      TextToken.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.textTokens)
      writer.name("textBoxWidth")
      DoubleAdapter.toJson(writer, customScalarAdapters, value.textBoxWidth)
      writer.name("style")
      Style.obj().nullable().toJson(writer, customScalarAdapters,
          value.style)
      writer.name("placement")
      Placement.obj(true).nullable().toJson(writer, customScalarAdapters, value.placement)
      writer.name("assetURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
    }
  }

  /**
   * Parses one text token by recording __typename, then handing the whole object to the
   * StoryTextTokenFragment adapter.
   */
  object TextToken : Adapter<tv.twitch.gql.fragment.StoryTextBlockFragment.TextToken> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryTextBlockFragment.TextToken {
      var `__typename`: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads the same object again from its start
      reader.rewind()
      // This needs a reader that can rewind, which the obj(true) wrapper in StoryTextBlockFragment
      // provides.
      val storyTextTokenFragment =
          StoryTextTokenFragmentImpl_ResponseAdapter.StoryTextTokenFragment.fromJson(reader,
          customScalarAdapters)

      // __typename is required; a token without it fails here with a NullPointerException.
      return tv.twitch.gql.fragment.StoryTextBlockFragment.TextToken(
        __typename = `__typename`!!,
        storyTextTokenFragment = storyTextTokenFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryTextBlockFragment.TextToken,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written into the same JSON object right after __typename, so no
      // nested object is opened.
      StoryTextTokenFragmentImpl_ResponseAdapter.StoryTextTokenFragment.toJson(writer,
          customScalarAdapters, value.storyTextTokenFragment)
    }
  }

  /**
   * Reads the style object. All four fields are required, and since it never rewinds, obj()
   * without buffering is enough.
   */
  object Style : Adapter<tv.twitch.gql.fragment.StoryTextBlockFragment.Style> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "color",
      "font",
      "isBold",
      "isItalic"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryTextBlockFragment.Style {
      var color: String? = null
      var font: StoryTextFont? = null
      var isBold: Boolean? = null
      var isItalic: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> color = StringAdapter.fromJson(reader, customScalarAdapters)
          // font is decoded through the StoryTextFont enum adapter instead of being kept as a raw
          // string.
          1 -> font = StoryTextFont_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> isBold = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> isItalic = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If any of the four fields is missing, the matching !! throws a NullPointerException.
      return tv.twitch.gql.fragment.StoryTextBlockFragment.Style(
        color = color!!,
        font = font!!,
        isBold = isBold!!,
        isItalic = isItalic!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryTextBlockFragment.Style,
    ) {
      writer.name("color")
      StringAdapter.toJson(writer, customScalarAdapters, value.color)
      writer.name("font")
      StoryTextFont_ResponseAdapter.toJson(writer, customScalarAdapters, value.font)
      writer.name("isBold")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isBold)
      writer.name("isItalic")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isItalic)
    }
  }

  /**
   * Same shape as TextToken, except that the rest of the object is parsed by the
   * StoryLayerPlacementFragment adapter.
   */
  object Placement : Adapter<tv.twitch.gql.fragment.StoryTextBlockFragment.Placement> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryTextBlockFragment.Placement {
      var `__typename`: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment reads the same object again from its start
      reader.rewind()
      val storyLayerPlacementFragment =
          StoryLayerPlacementFragmentImpl_ResponseAdapter.StoryLayerPlacementFragment.fromJson(reader,
          customScalarAdapters)

      // Fails with a NullPointerException if __typename was absent.
      return tv.twitch.gql.fragment.StoryTextBlockFragment.Placement(
        __typename = `__typename`!!,
        storyLayerPlacementFragment = storyLayerPlacementFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryTextBlockFragment.Placement,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the placement fragment's fields into the same object after __typename.
      StoryLayerPlacementFragmentImpl_ResponseAdapter.StoryLayerPlacementFragment.toJson(writer,
          customScalarAdapters, value.storyLayerPlacementFragment)
    }
  }
}
