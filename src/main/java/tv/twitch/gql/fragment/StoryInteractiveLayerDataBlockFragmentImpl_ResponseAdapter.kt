/*
 * Reads and writes a story interactive-layer block whose concrete kind is decided by its
 * __typename. fromJson first scans the object only for __typename. For each of three block types,
 * it then checks whether that name matches, rewinds the reader and hands the whole object to that
 * type's own fragment adapter. Each check names a single type, so at most one fragment comes back
 * non-null. toJson mirrors this: it writes __typename, then lets whichever fragment is present
 * write its fields into the same object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "UNCHECKED_CAST", "REDUNDANT_ELSE_IN_WHEN",
)
object StoryInteractiveLayerDataBlockFragmentImpl_ResponseAdapter {
  /**
   * Turns a JSON response into a [tv.twitch.gql.fragment.StoryInteractiveLayerDataBlockFragment]
   */
  object StoryInteractiveLayerDataBlockFragment :
      Adapter<tv.twitch.gql.fragment.StoryInteractiveLayerDataBlockFragment> {
    /**
     * The index in this list is the branch number that selectName returns. Only __typename is read
     * here; the rest of the object is left to the fragment adapters after the rewind.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryInteractiveLayerDataBlockFragment {
      var __typename: String? = null

      // The loop ends as soon as selectName yields anything other than 0, once the names of
      // interest are used up.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // Without __typename no block kind can be chosen, so parsing fails here with an
      // IllegalStateException.
      check(__typename != null) {
        "__typename was not found"
      }

      var storyTextBlockFragment: StoryTextBlockFragment? = null
      // Example: a __typename of "StoryTextBlock" passes this check and fails the two below, so
      // the result holds only storyTextBlockFragment. An unknown name leaves all three fragments
      // null, but a value is still returned.
      if (possibleTypes("StoryTextBlock").evaluate(customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        // The first loop has already moved through the object, so the reader must go back to its
        // start for the fragment adapter to see every field.
        reader.rewind()
        storyTextBlockFragment =
            StoryTextBlockFragmentImpl_ResponseAdapter.StoryTextBlockFragment.fromJson(reader,
            customScalarAdapters)
      }

      var storyStickerBlockFragment: StoryStickerBlockFragment? = null
      if (possibleTypes("StoryStickerBlock").evaluate(customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        storyStickerBlockFragment =
            StoryStickerBlockFragmentImpl_ResponseAdapter.StoryStickerBlockFragment.fromJson(reader,
            customScalarAdapters)
      }

      var storyMentionStickerBlockFragment: StoryMentionStickerBlockFragment? = null
      if (possibleTypes("StoryMentionStickerBlock").evaluate(customScalarAdapters.adapterContext.variables(), __typename,
          customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        storyMentionStickerBlockFragment =
            StoryMentionStickerBlockFragmentImpl_ResponseAdapter.StoryMentionStickerBlockFragment.fromJson(reader,
            customScalarAdapters)
      }

      // __typename is smart-cast to non-null by the check above; each fragment field is null
      // unless its type matched.
      return tv.twitch.gql.fragment.StoryInteractiveLayerDataBlockFragment(
        __typename = __typename,
        storyTextBlockFragment = storyTextBlockFragment,
        storyStickerBlockFragment = storyStickerBlockFragment,
        storyMentionStickerBlockFragment = storyMentionStickerBlockFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryInteractiveLayerDataBlockFragment,
    ) {
      // No beginObject or endObject is written here, so the caller must have opened the enclosing
      // object.
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Each present fragment writes its fields straight into the same object, giving the flat
      // shape that fromJson reads back.
      if (value.storyTextBlockFragment != null) {
        StoryTextBlockFragmentImpl_ResponseAdapter.StoryTextBlockFragment.toJson(writer,
            customScalarAdapters, value.storyTextBlockFragment)
      }
      if (value.storyStickerBlockFragment != null) {
        StoryStickerBlockFragmentImpl_ResponseAdapter.StoryStickerBlockFragment.toJson(writer,
            customScalarAdapters, value.storyStickerBlockFragment)
      }
      if (value.storyMentionStickerBlockFragment != null) {
        StoryMentionStickerBlockFragmentImpl_ResponseAdapter.StoryMentionStickerBlockFragment.toJson(writer,
            customScalarAdapters, value.storyMentionStickerBlockFragment)
      }
    }
  }
}
