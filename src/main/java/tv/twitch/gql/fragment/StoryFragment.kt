/*
 * Holds one story as an Apollo response data object: its id, creator, audience segment, anchor
 * type, creation and expiry timestamps as strings, and optional content, visibility, view count
 * and source type. Creator and Content each wrap a __typename together with a nested fragment. The
 * creator's details are therefore read through storyCreatorInfoFragment and the content through
 * storyContentFragment. Equality passes through these wrappers: StoryFragment compares Creator,
 * which compares __typename and then the nested creator fragment field by field. toString likewise
 * includes the text of the nested objects.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.StoryAnchorType
import tv.twitch.gql.type.StorySourceType
import tv.twitch.gql.type.StoryTargetAudience
import tv.twitch.gql.type.StoryVisibilityStatus

class StoryFragment(
  val id: String,
  val creator: Creator,
  val segmentType: StoryTargetAudience,
  val anchorType: StoryAnchorType,
  val createdAt: String,
  val expiredAt: String,
  val content: Content?,
  val visibilityStatus: StoryVisibilityStatus?,
  val views: Int?,
  val sourceType: StorySourceType?,
) : Executable.Data {
  /**
   * The __typename takes part in equality and hashing, so two creators with identical fragment
   * data but different type names are not equal.
   */
  class Creator(
    val __typename: String,
    val storyCreatorInfoFragment: StoryCreatorInfoFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Creator) return false
      if (__typename != other.__typename) return false
      if (storyCreatorInfoFragment != other.storyCreatorInfoFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + storyCreatorInfoFragment.hashCode()
      return result
    }

    override fun toString(): String = "Creator(__typename=$__typename, storyCreatorInfoFragment=$storyCreatorInfoFragment)"
  }

  /**
   * A StoryFragment may have no Content at all, but when Content is present both its type name and
   * its fragment are required.
   */
  class Content(
    val __typename: String,
    val storyContentFragment: StoryContentFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Content) return false
      if (__typename != other.__typename) return false
      if (storyContentFragment != other.storyContentFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + storyContentFragment.hashCode()
      return result
    }

    override fun toString(): String = "Content(__typename=$__typename, storyContentFragment=$storyContentFragment)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StoryFragment) return false
    if (id != other.id) return false
    if (creator != other.creator) return false
    if (segmentType != other.segmentType) return false
    if (anchorType != other.anchorType) return false
    if (createdAt != other.createdAt) return false
    if (expiredAt != other.expiredAt) return false
    if (content != other.content) return false
    if (visibilityStatus != other.visibilityStatus) return false
    if (views != other.views) return false
    if (sourceType != other.sourceType) return false
    return true
  }

  /**
   * Hashes every field in declaration order with factor 31; content, visibilityStatus, views and
   * sourceType add 0 when null, so a story with views = 0 and one with views = null get the same
   * hash while still comparing unequal.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + creator.hashCode()
    result = 31 * result + segmentType.hashCode()
    result = 31 * result + anchorType.hashCode()
    result = 31 * result + createdAt.hashCode()
    result = 31 * result + expiredAt.hashCode()
    result = 31 * result + content.hashCode()
    result = 31 * result + visibilityStatus.hashCode()
    result = 31 * result + views.hashCode()
    result = 31 * result + sourceType.hashCode()
    return result
  }

  override fun toString(): String = "StoryFragment(id=$id, creator=$creator, segmentType=$segmentType, anchorType=$anchorType, createdAt=$createdAt, expiredAt=$expiredAt, content=$content, visibilityStatus=$visibilityStatus, views=$views, sourceType=$sourceType)"
}
