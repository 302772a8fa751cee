/*
 * Converts StoryClipBlock fragment data between JSON and Kotlin objects, in both directions.
 * StoryClipBlock reads the three top-level fields in a name-matching loop and hands the two nested
 * objects to Clip and ClipAsset, each wrapped with obj(true) and nullable(). Clip and ClipAsset
 * each read __typename, rewind the buffered object, and pass the whole object to their fragment
 * adapter. Writing mirrors reading: each nested object gets its __typename first, followed by the
 * fragment's own fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.adapter.StoryClipZoomOptions_ResponseAdapter

object StoryClipBlockImpl_ResponseAdapter {
  object StoryClipBlock : Adapter<tv.twitch.gql.fragment.StoryClipBlock> {
    /**
     * Positions in this list are the indexes selectName returns, so the order here must match the
     * branches 0, 1 and 2 in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("clip", "zoomOption", "clipAsset")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryClipBlock {
      var clip: tv.twitch.gql.fragment.StoryClipBlock.Clip? = null
      var zoomOption: tv.twitch.gql.type.StoryClipZoomOptions? = null
      var clipAsset: tv.twitch.gql.fragment.StoryClipBlock.ClipAsset? = null
      // Fields may arrive in any order. The loop keeps assigning until selectName returns an index
      // outside 0..2, and any field not seen stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object so that Clip.fromJson can rewind it, and
          // nullable() turns a JSON null into a null clip.
          0 -> clip = Clip.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          // Unlike clip and clipAsset, this field is read with no nullable() wrapper.
          1 -> zoomOption = StoryClipZoomOptions_ResponseAdapter.fromJson(reader,
              customScalarAdapters)
          2 -> clipAsset = ClipAsset.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // zoomOption is the only required field here: if the response left it out, the !! throws
      // NullPointerException, while a missing clip or clipAsset just stays null.
      return tv.twitch.gql.fragment.StoryClipBlock(
        clip = clip,
        zoomOption = zoomOption!!,
        clipAsset = clipAsset
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryClipBlock,
    ) {
      // Field names are written in the same order as RESPONSE_NAMES, and the nullable() adapters
      // write JSON null when clip or clipAsset is null.
      writer.name("clip")
      Clip.obj(true).nullable().toJson(writer, customScalarAdapters,
          `value`.clip)
      writer.name("zoomOption")
      StoryClipZoomOptions_ResponseAdapter.toJson(writer, customScalarAdapters, `value`.zoomOption)
      writer.name("clipAsset")
      ClipAsset.obj(true).nullable().toJson(writer, customScalarAdapters,
          `value`.clipAsset)
    }
  }

  /**
   * Reads one clip object twice: first only __typename, then, after the rewind, the full object
   * through ClipModelFragment.
   */
  object Clip : Adapter<tv.twitch.gql.fragment.StoryClipBlock.Clip> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryClipBlock.Clip {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object so the fragment adapter sees all of its fields
      reader.rewind()
      // The rewind above only works because StoryClipBlock wraps this adapter with obj(true),
      // which makes the reader buffered.
      val clipModelFragment = ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.fromJson(
          reader, customScalarAdapters)
      // __typename!! throws if the object had no __typename field.
      return tv.twitch.gql.fragment.StoryClipBlock.Clip(
        __typename = __typename!!,
        clipModelFragment = clipModelFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryClipBlock.Clip,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, `value`.__typename)
      // Clip.toJson opens no object of its own, so the fragment adapter writes its fields into the
      // same object that obj() opened around this call, right after __typename.
      ClipModelFragmentImpl_ResponseAdapter.ClipModelFragment.toJson(writer, customScalarAdapters,
          `value`.clipModelFragment)
    }
  }

  /**
   * Follows the same read-twice pattern as Clip, with ClipAssetFragment in place of
   * ClipModelFragment, and likewise needs the buffered reader from obj(true).
   */
  object ClipAsset : Adapter<tv.twitch.gql.fragment.StoryClipBlock.ClipAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.StoryClipBlock.ClipAsset {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Re-read the same object so the fragment adapter sees all of its fields
      reader.rewind()
      val clipAssetFragment = ClipAssetFragmentImpl_ResponseAdapter.ClipAssetFragment.fromJson(
          reader, customScalarAdapters)
      return tv.twitch.gql.fragment.StoryClipBlock.ClipAsset(
        __typename = __typename!!,
        clipAssetFragment = clipAssetFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryClipBlock.ClipAsset,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, `value`.__typename)
      // Like Clip.toJson, this adds the fragment's fields to the surrounding object rather than
      // nesting them.
      ClipAssetFragmentImpl_ResponseAdapter.ClipAssetFragment.toJson(writer, customScalarAdapters,
          `value`.clipAssetFragment)
    }
  }
}
