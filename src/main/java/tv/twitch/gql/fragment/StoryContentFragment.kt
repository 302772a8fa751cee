/*
 * Holds the typed result of the StoryContentFragment selection: optional caption,
 * interactive-layer and base-layer lists, a thumbnail URL and a flattened asset. Each list element
 * and each rendition pairs a __typename string with one nested fragment object, and those nested
 * objects carry the actual data. Every class here compares and hashes by value over all of its
 * properties, so two instances built from identical responses are equal. Null properties and list
 * contents take part in that comparison.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

/**
 * Every property is nullable, so an instance with all five set to null is valid. Executable.Data
 * lets the class serve as Apollo response data.
 */
class StoryContentFragment(
  val caption: List<Caption>?,
  val interactiveLayers: List<InteractiveLayer>?,
  val baseLayer: List<BaseLayer>?,
  val thumbnailAssetURL: String?,
  val flattenedAsset: FlattenedAsset?,
) : Executable.Data {
  /**
   * Lists are compared with List equality, so element order and each element's own equals both
   * matter.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StoryContentFragment) return false
    if (caption != other.caption) return false
    if (interactiveLayers != other.interactiveLayers) return false
    if (baseLayer != other.baseLayer) return false
    if (thumbnailAssetURL != other.thumbnailAssetURL) return false
    if (flattenedAsset != other.flattenedAsset) return false
    return true
  }

  override fun hashCode(): Int {
    // Calling hashCode on a null property gives 0, so a null caption starts the result at 0. Each
    // later step multiplies by 31 and adds the next hash; for example, hashes 0 then 5 give 31*0+5
    // = 5.
    var __result = caption.hashCode()
    __result = 31 * __result + interactiveLayers.hashCode()
    __result = 31 * __result + baseLayer.hashCode()
    __result = 31 * __result + thumbnailAssetURL.hashCode()
    __result = 31 * __result + flattenedAsset.hashCode()
    return __result
  }

  /**
   * Lists print through their own toString, so nested fragments appear in full in the output.
   */
  override fun toString(): String =
      "StoryContentFragment(caption=$caption, interactiveLayers=$interactiveLayers, baseLayer=$baseLayer, thumbnailAssetURL=$thumbnailAssetURL, flattenedAsset=$flattenedAsset)"

  /**
   * Pairs a caption token's __typename with its StoryTextTokenFragment. Both are non-null, and
   * both take part in equality and hashing.
   */
  class Caption(
    public val __typename: String,
    public val storyTextTokenFragment: StoryTextTokenFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Caption) return false
      if (__typename != other.__typename) return false
      if (storyTextTokenFragment != other.storyTextTokenFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + storyTextTokenFragment.hashCode()
      return __result
    }

    override fun toString(): String =
        "Caption(__typename=$__typename, storyTextTokenFragment=$storyTextTokenFragment)"
  }

  /**
   * Has the same shape as Caption but wraps a StoryInteractiveLayerDataBlockFragment. Two layers
   * with equal fragments but different __typename values are not equal.
   */
  class InteractiveLayer(
    public val __typename: String,
    public val storyInteractiveLayerDataBlockFragment: StoryInteractiveLayerDataBlockFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is InteractiveLayer) return false
      if (__typename != other.__typename) return false
      if (storyInteractiveLayerDataBlockFragment !=
          other.storyInteractiveLayerDataBlockFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + storyInteractiveLayerDataBlockFragment.hashCode()
      return __result
    }

    override fun toString(): String =
        "InteractiveLayer(__typename=$__typename, storyInteractiveLayerDataBlockFragment=$storyInteractiveLayerDataBlockFragment)"
  }

  /**
   * Has the same shape as Caption but wraps a StoryBaseLayerDataBlockFragment, compared first by
   * __typename and then by fragment.
   */
  class BaseLayer(
    public val __typename: String,
    public val storyBaseLayerDataBlockFragment: StoryBaseLayerDataBlockFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is BaseLayer) return false
      if (__typename != other.__typename) return false
      if (storyBaseLayerDataBlockFragment != other.storyBaseLayerDataBlockFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + storyBaseLayerDataBlockFragment.hashCode()
      return __result
    }

    override fun toString(): String =
        "BaseLayer(__typename=$__typename, storyBaseLayerDataBlockFragment=$storyBaseLayerDataBlockFragment)"
  }

  /**
   * Unlike the other nested classes, it has no __typename, only a nullable list of renditions.
   */
  class FlattenedAsset(
    public val renditions: List<Rendition>?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FlattenedAsset) return false
      if (renditions != other.renditions) return false
      return true
    }

    /**
     * A null list hashes to 0 while an empty list hashes to 1, and equals also tells the two
     * apart.
     */
    override fun hashCode(): Int = renditions.hashCode()

    override fun toString(): String = "FlattenedAsset(renditions=$renditions)"
  }

  /**
   * Each rendition wraps a VideoAssetRenditionFragment with its __typename and is hashed as 31
   * times the __typename hash plus the fragment hash.
   */
  class Rendition(
    public val __typename: String,
    public val videoAssetRenditionFragment: VideoAssetRenditionFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Rendition) return false
      if (__typename != other.__typename) return false
      if (videoAssetRenditionFragment != other.videoAssetRenditionFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var __result = __typename.hashCode()
      __result = 31 * __result + videoAssetRenditionFragment.hashCode()
      return __result
    }

    override fun toString(): String =
        "Rendition(__typename=$__typename, videoAssetRenditionFragment=$videoAssetRenditionFragment)"
  }
}
