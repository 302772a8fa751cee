/*
 * Reads and writes StoryBaseLayerDataBlockFragment JSON in two stages. fromJson first reads only
 * __typename from the current object. Then, for each of four block types whose name matches that
 * typename, it rewinds the reader and lets that block's own adapter parse the same object again.
 * Each block adapter therefore sees the whole object, and any block whose type does not match
 * stays null. toJson writes __typename and then passes the same writer to each non-null block
 * adapter in a fixed order, so all fields end up in one flat object.
 */
@file:Suppress(
  "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName",
  "SpellCheckingInspection",
  "PropertyName",
  "KotlinRedundantDiagnosticSuppress",
  "LocalVariableName",
  "WildcardImport",
  "unused",
)

package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object StoryBaseLayerDataBlockFragmentImpl_ResponseAdapter {
  public object StoryBaseLayerDataBlockFragment : Adapter<tv.twitch.gql.fragment.StoryBaseLayerDataBlockFragment> {
    /**
     * Only __typename is read in the first pass; all other fields are left to the block adapters
     * after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryBaseLayerDataBlockFragment {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // With no typename, no block could be chosen, so parsing stops here with an
      // IllegalStateException instead of returning an empty fragment.
      check(__typename != null) { "__typename was not found" }

      // evaluate tests whether __typename is among the listed possible types. Each of the four
      // checks lists one distinct name, so at most one block is non-null. A typename such as
      // "StoryClipBlock" fills only this one, and an unlisted typename leaves all four null.
      val storyClipBlock = if (possibleTypes("StoryClipBlock").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
          // The first loop has already consumed part of the object, so rewind moves back to its
          // start, letting the block adapter select its own field names from the beginning.
          reader.rewind()
          StoryClipBlockImpl_ResponseAdapter.StoryClipBlock.fromJson(reader, customScalarAdapters)
        } else null


      val storyGradientBackgroundBlock = if (possibleTypes("StoryGradientBackgroundBlock").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
          reader.rewind()
          StoryGradientBackgroundBlockImpl_ResponseAdapter.StoryGradientBackgroundBlock.fromJson(reader, customScalarAdapters)
        } else null


      val storyImageBackgroundBlock = if (possibleTypes("StoryImageBackgroundBlock").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
          reader.rewind()
          StoryImageBackgroundBlockImpl_ResponseAdapter.StoryImageBackgroundBlock.fromJson(reader, customScalarAdapters)
        } else null


      val storyTwitchImageBackgroundBlock = if (possibleTypes("StoryTwitchImageBackgroundBlock").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
          reader.rewind()
          StoryTwitchImageBackgroundBlockImpl_ResponseAdapter.StoryTwitchImageBackgroundBlock.fromJson(reader, customScalarAdapters)
        } else null


      // The !! cannot throw here because the check above already rejected a null typename.
      return tv.twitch.gql.fragment.StoryBaseLayerDataBlockFragment(
        __typename = __typename!!,
        storyClipBlock = storyClipBlock,
        storyGradientBackgroundBlock = storyGradientBackgroundBlock,
        storyImageBackgroundBlock = storyImageBackgroundBlock,
        storyTwitchImageBackgroundBlock = storyTwitchImageBackgroundBlock
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryBaseLayerDataBlockFragment
    ) {
      // __typename is written before any block fields; like them, it is written as a bare name and
      // value inside an object the caller has opened.
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // A null block writes nothing, so only the block that matched the typename on read
      // contributes fields.
      value.storyClipBlock?.let { StoryClipBlockImpl_ResponseAdapter.StoryClipBlock.toJson(writer, customScalarAdapters, it) }

      value.storyGradientBackgroundBlock?.let { StoryGradientBackgroundBlockImpl_ResponseAdapter.StoryGradientBackgroundBlock.toJson(writer, customScalarAdapters, it) }

      value.storyImageBackgroundBlock?.let { StoryImageBackgroundBlockImpl_ResponseAdapter.StoryImageBackgroundBlock.toJson(writer, customScalarAdapters, it) }

      value.storyTwitchImageBackgroundBlock?.let { StoryTwitchImageBackgroundBlockImpl_ResponseAdapter.StoryTwitchImageBackgroundBlock.toJson(writer, customScalarAdapters, it) }

    }
  }
}
