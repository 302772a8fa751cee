/*
 * Holds one parsed result of a GraphQL fragment for a group of vertical shelves as an immutable
 * tree of value objects. The outer class carries two required identifiers and an optional title,
 * subtitle, content-context list and shelf list, and each nested class pairs a __typename with one
 * further fragment object. No method changes state or depends on call order. Equality, hashing and
 * string output each walk the fields in declaration order and hand off to the nested and
 * referenced fragments, so two trees are equal only when every level compares equal.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

class VerticalShelfGroupFragment(
  val contentContext: List<ContentContext?>?,
  val id: String,
  val trackingID: String,
  val title: Title?,
  val subtitle: Subtitle?,
  val shelves: List<Shelf>?,
) : Executable.Data {
  /**
   * Lists are compared with their own equals, so element order and every element count. A null
   * list equals only another null list, never an empty one.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalShelfGroupFragment) return false
    if (contentContext != other.contentContext) return false
    if (id != other.id) return false
    if (trackingID != other.trackingID) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (shelves != other.shelves) return false
    return true
  }

  override fun hashCode(): Int {
    // Each null field adds 0, so two objects with the same fields null still hash alike, which
    // keeps hashCode consistent with equals. Int multiplication wraps silently on overflow, which
    // does not harm hashing.
    var result = contentContext?.hashCode() ?: 0
    result = 31 * result + id.hashCode()
    result = 31 * result + trackingID.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + (shelves?.hashCode() ?: 0)
    return result
  }

  /**
   * Nested values and list elements print through their own toString, so the output shows the
   * whole tree.
   */
  override fun toString(): String =
      "VerticalShelfGroupFragment(contentContext=$contentContext, id=$id, trackingID=$trackingID, " +
      "title=$title, subtitle=$subtitle, shelves=$shelves)"

  /**
   * Title and Subtitle have the same fields, but each equals checks for its own class. A Title
   * therefore never equals a Subtitle, even with identical contents.
   */
  class Title(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Title) return false
      if (__typename != other.__typename) return false
      if (shelfTitleFragment != other.shelfTitleFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + shelfTitleFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Title(__typename=$__typename, shelfTitleFragment=$shelfTitleFragment)"
  }

  /**
   * Both onGame and onTag are nullable, and nothing here requires exactly one of them to be set.
   * Equals and hashCode treat each one on its own.
   */
  class ContentContext(
    val __typename: String,
    val onGame: OnGame?,
    val onTag: OnTag?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ContentContext) return false
      if (__typename != other.__typename) return false
      if (onGame != other.onGame) return false
      if (onTag != other.onTag) return false
      return true
    }

    /**
     * Example: with onGame and onTag both null and h the hash of __typename, the result is 31 *
     * (31 * h + 0) + 0 = 961 * h.
     */
    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onGame?.hashCode() ?: 0)
      result = 31 * result + (onTag?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ContentContext(__typename=$__typename, onGame=$onGame, onTag=$onTag)"
  }

  /**
   * Each shelf keeps its type name beside the shelf fragment, and both must match for two shelves
   * to be equal.
   */
  class Shelf(
    val __typename: String,
    val verticalShelfFragment: VerticalShelfFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Shelf) return false
      if (__typename != other.__typename) return false
      if (verticalShelfFragment != other.verticalShelfFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + verticalShelfFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Shelf(__typename=$__typename, verticalShelfFragment=$verticalShelfFragment)"
  }

  class Subtitle(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Subtitle) return false
      if (__typename != other.__typename) return false
      if (shelfTitleFragment != other.shelfTitleFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + shelfTitleFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Subtitle(__typename=$__typename, shelfTitleFragment=$shelfTitleFragment)"
  }

  /**
   * Wraps a game fragment under its __typename. Equality requires both the type name and the
   * fragment to match.
   */
  class OnGame(
    val __typename: String,
    val gameModelFragment: GameModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnGame) return false
      if (__typename != other.__typename) return false
      if (gameModelFragment != other.gameModelFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + gameModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnGame(__typename=$__typename, gameModelFragment=$gameModelFragment)"
  }

  /**
   * Same shape as OnGame but for a tag fragment. Being a separate class, it never equals an
   * OnGame.
   */
  class OnTag(
    val __typename: String,
    val tagModelFragment: TagModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnTag) return false
      if (__typename != other.__typename) return false
      if (tagModelFragment != other.tagModelFragment) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + tagModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnTag(__typename=$__typename, tagModelFragment=$tagModelFragment)"
  }
}
