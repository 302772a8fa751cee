/*
 * Converts a story content fragment between JSON and its model. The top adapter reads five fields:
 * three lists of typed objects, a thumbnail URL string, and a flattened asset whose renditions
 * list is handled by FlattenedAsset. Caption, InteractiveLayer, BaseLayer and Rendition share one
 * pattern: read __typename, rewind the buffered object, and pass it whole to another fragment
 * adapter. Their lists are therefore read with obj(true), which makes the rewind possible. Each of
 * the five top-level fields may be missing or null, while every list element must carry
 * __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object StoryContentFragmentImpl_ResponseAdapter {
  public object StoryContentFragment : Adapter<tv.twitch.gql.fragment.StoryContentFragment> {
    /**
     * The index selectName returns is the position in this list; "thumbnailAssetURL", for example,
     * is 3.
     */
    private val RESPONSE_NAMES: List<String> = listOf("caption", "interactiveLayers", "baseLayer", "thumbnailAssetURL", "flattenedAsset")

    /**
     * No field here is required, so an empty object yields a fragment with all five values null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryContentFragment {
      var _caption: List<tv.twitch.gql.fragment.StoryContentFragment.Caption>? = null
      var _interactiveLayers: List<tv.twitch.gql.fragment.StoryContentFragment.InteractiveLayer>? = null
      var _baseLayer: List<tv.twitch.gql.fragment.StoryContentFragment.BaseLayer>? = null
      var _thumbnailAssetURL: String? = null
      var _flattenedAsset: tv.twitch.gql.fragment.StoryContentFragment.FlattenedAsset? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Elements use obj(true) so each caption is buffered and Caption can rewind it. Only the
          // list is wrapped in nullable(), not its elements.
          0 -> _caption = Caption.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _interactiveLayers = InteractiveLayer.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> _baseLayer = BaseLayer.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          3 -> _thumbnailAssetURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // flattenedAsset uses plain obj() because FlattenedAsset itself never rewinds; buffering
          // is needed only one level down, for each rendition.
          4 -> _flattenedAsset = FlattenedAsset.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StoryContentFragment(
        caption = _caption,
        interactiveLayers = _interactiveLayers,
        baseLayer = _baseLayer,
        thumbnailAssetURL = _thumbnailAssetURL,
        flattenedAsset = _flattenedAsset
      )
    }

    /**
     * Writes all five names in the same order as RESPONSE_NAMES, with a JSON null for any null
     * value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryContentFragment,
    ) {
      writer.name("caption")
      Caption.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.caption)
      writer.name("interactiveLayers")
      InteractiveLayer.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.interactiveLayers)
      writer.name("baseLayer")
      BaseLayer.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.baseLayer)
      writer.name("thumbnailAssetURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.thumbnailAssetURL)
      writer.name("flattenedAsset")
      FlattenedAsset.obj().nullable().toJson(writer, customScalarAdapters, value.flattenedAsset)
    }
  }

  public object Caption : Adapter<tv.twitch.gql.fragment.StoryContentFragment.Caption> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename, rewinds the buffered caption and lets the StoryTextTokenFragment adapter
     * read it from the start; the model keeps both. A missing __typename fails at !! only after
     * that adapter has run.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryContentFragment.Caption {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _storyTextTokenFragment = StoryTextTokenFragmentImpl_ResponseAdapter.StoryTextTokenFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StoryContentFragment.Caption(
        __typename = ___typename!!,
        storyTextTokenFragment = _storyTextTokenFragment
      )
    }

    /**
     * Writes __typename, then the StoryTextTokenFragment fields into the same open object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryContentFragment.Caption,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StoryTextTokenFragmentImpl_ResponseAdapter.StoryTextTokenFragment.toJson(writer, customScalarAdapters, value.storyTextTokenFragment)
    }
  }

  public object InteractiveLayer : Adapter<tv.twitch.gql.fragment.StoryContentFragment.InteractiveLayer> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Follows the same rewind-and-delegate pattern as Caption, with the
     * StoryInteractiveLayerDataBlockFragment adapter reading the layer's fields after the rewind.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryContentFragment.InteractiveLayer {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _storyInteractiveLayerDataBlockFragment = StoryInteractiveLayerDataBlockFragmentImpl_ResponseAdapter.StoryInteractiveLayerDataBlockFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StoryContentFragment.InteractiveLayer(
        __typename = ___typename!!,
        storyInteractiveLayerDataBlockFragment = _storyInteractiveLayerDataBlockFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryContentFragment.InteractiveLayer,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StoryInteractiveLayerDataBlockFragmentImpl_ResponseAdapter.StoryInteractiveLayerDataBlockFragment.toJson(writer, customScalarAdapters, value.storyInteractiveLayerDataBlockFragment)
    }
  }

  public object BaseLayer : Adapter<tv.twitch.gql.fragment.StoryContentFragment.BaseLayer> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Follows the same pattern again, handing the rewound layer to the
     * StoryBaseLayerDataBlockFragment adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryContentFragment.BaseLayer {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _storyBaseLayerDataBlockFragment = StoryBaseLayerDataBlockFragmentImpl_ResponseAdapter.StoryBaseLayerDataBlockFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StoryContentFragment.BaseLayer(
        __typename = ___typename!!,
        storyBaseLayerDataBlockFragment = _storyBaseLayerDataBlockFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryContentFragment.BaseLayer,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      StoryBaseLayerDataBlockFragmentImpl_ResponseAdapter.StoryBaseLayerDataBlockFragment.toJson(writer, customScalarAdapters, value.storyBaseLayerDataBlockFragment)
    }
  }

  public object FlattenedAsset : Adapter<tv.twitch.gql.fragment.StoryContentFragment.FlattenedAsset> {
    private val RESPONSE_NAMES: List<String> = listOf("renditions")

    /**
     * renditions may be missing or null. Each element is buffered with obj(true) so that Rendition
     * can rewind it.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryContentFragment.FlattenedAsset {
      var _renditions: List<tv.twitch.gql.fragment.StoryContentFragment.Rendition>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _renditions = Rendition.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.StoryContentFragment.FlattenedAsset(
        renditions = _renditions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryContentFragment.FlattenedAsset,
    ) {
      writer.name("renditions")
      Rendition.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.renditions)
    }
  }

  public object Rendition : Adapter<tv.twitch.gql.fragment.StoryContentFragment.Rendition> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * Reads __typename, then rewinds and delegates to the VideoAssetRenditionFragment adapter. The
     * rewind depends on the buffered object that obj(true) in FlattenedAsset supplies.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.StoryContentFragment.Rendition {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      reader.rewind()
      val _videoAssetRenditionFragment = VideoAssetRenditionFragmentImpl_ResponseAdapter.VideoAssetRenditionFragment.fromJson(reader, customScalarAdapters)

      return tv.twitch.gql.fragment.StoryContentFragment.Rendition(
        __typename = ___typename!!,
        videoAssetRenditionFragment = _videoAssetRenditionFragment
      )
    }

    /**
     * Writes __typename, then passes the writer to the VideoAssetRenditionFragment adapter for the
     * remaining fields.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.StoryContentFragment.Rendition,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      VideoAssetRenditionFragmentImpl_ResponseAdapter.VideoAssetRenditionFragment.toJson(writer, customScalarAdapters, value.videoAssetRenditionFragment)
    }
  }
}
