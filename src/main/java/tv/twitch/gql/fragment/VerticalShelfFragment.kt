/*
 * Holds one vertical shelf result as an immutable tree of nested value classes. The root carries
 * the shelf's id, tracking ID, type, optional title and subtitle, and an optional context list.
 * Its Content holds one page of edges, and each edge's node carries the item. The root implements
 * Apollo's Executable.Data, so an instance can serve as the data type of an Apollo operation or
 * fragment. Every class overrides equals, hashCode and toString by hand over all of its
 * constructor properties, so two trees are equal exactly when every level matches field by field;
 * no class holds mutable state, and no method depends on call order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.VerticalShelfType

/**
 * Root of the tree, with all seven properties read-only and set once at construction. Its title
 * and subtitle use Title1 and Subtitle1, which are separate classes from the Title and Subtitle
 * inside each edge's Metadata. Because each equals checks its own class, a shelf title never
 * equals an edge title even when their fields match.
 */
class VerticalShelfFragment(
  val content: Content,
  val contentContext: List<ContentContext>?,
  val id: String,
  val trackingID: String,
  val title: Title1?,
  val subtitle: Subtitle1?,
  val type: VerticalShelfType,
) : Executable.Data {
  /**
   * One page of shelf items. edges may be null while pageInfo is always present, so a consumer has
   * to tell an absent list apart from an empty one, and equality treats the two as different.
   */
  class Content(
    val edges: List<Edge>?,
    val pageInfo: PageInfo,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Content) return false

      // List equality goes position by position and depends on order, using Edge.equals for each
      // element; a null list equals only another null list.
      if (edges != other.edges) return false
      if (pageInfo != other.pageInfo) return false

      return true
    }

    override fun hashCode(): Int {
      // A null edges list hashes as 0, while an empty list hashes as 1 under the List contract, so
      // the two cases stay apart. Example: edges null and hasNextPage true gives 31 * 0 + 1231 =
      // 1231.
      var result = edges?.hashCode() ?: 0
      result = 31 * result + pageInfo.hashCode()
      return result
    }

    override fun toString(): String = "Content(edges=$edges, pageInfo=$pageInfo)"
  }

  /**
   * One item in the page: cursor and trackingID are required strings, while node and metadata may
   * each be null independently of the other.
   */
  class Edge(
    val cursor: String,
    val trackingID: String,
    val node: Node?,
    val metadata: Metadata?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Edge) return false

      if (cursor != other.cursor) return false
      if (trackingID != other.trackingID) return false
      if (node != other.node) return false
      if (metadata != other.metadata) return false

      return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, and a null node or metadata
     * contributes 0. Int arithmetic wraps silently on overflow, so a large intermediate value
     * never throws.
     */
    override fun hashCode(): Int {
      var result = cursor.hashCode()
      result = 31 * result + trackingID.hashCode()
      result = 31 * result + (node?.hashCode() ?: 0)
      result = 31 * result + (metadata?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Edge(cursor=$cursor, trackingID=$trackingID, node=$node, metadata=$metadata)"
  }

  /**
   * Paging flag for the shelf's Content; it is the only field, so two PageInfo values are equal
   * exactly when their flags match.
   */
  class PageInfo(
    val hasNextPage: Boolean,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PageInfo) return false

      if (hasNextPage != other.hasNextPage) return false

      return true
    }

    /**
     * Delegates to Boolean.hashCode, which on the JVM yields 1231 for true and 1237 for false, so
     * pages that differ only in this flag hash apart.
     */
    override fun hashCode(): Int = hasNextPage.hashCode()

    override fun toString(): String = "PageInfo(hasNextPage=$hasNextPage)"
  }

  /**
   * Carries the item as a type name plus one nullable field for each concrete shape: stream,
   * video, clip, game or tag. Whoever builds the Node decides which fields are filled, and nothing
   * here checks that __typename agrees with them.
   */
  class Node(
    val __typename: String,
    val onStream: OnStream?,
    val onVideo: OnVideo?,
    val onClip: OnClip?,
    val onGame: OnGame?,
    val onTag: OnTag?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Node) return false

      // __typename is compared first, so two nodes with the same payload but different type names
      // are unequal.
      if (__typename != other.__typename) return false
      if (onStream != other.onStream) return false
      if (onVideo != other.onVideo) return false
      if (onClip != other.onClip) return false
      if (onGame != other.onGame) return false
      if (onTag != other.onTag) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (onStream?.hashCode() ?: 0)
      result = 31 * result + (onVideo?.hashCode() ?: 0)
      result = 31 * result + (onClip?.hashCode() ?: 0)
      result = 31 * result + (onGame?.hashCode() ?: 0)
      result = 31 * result + (onTag?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Node(__typename=$__typename, onStream=$onStream, onVideo=$onVideo, onClip=$onClip, onGame=$onGame, onTag=$onTag)"
  }

  /**
   * broadcaster is optional, but the stream fragment is required, so every stream item carries a
   * StreamModelWithFreeformTagsFragment.
   */
  class OnStream(
    val __typename: String,
    val broadcaster: Broadcaster?,
    val streamModelWithFreeformTagsFragment: StreamModelWithFreeformTagsFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnStream) return false

      if (__typename != other.__typename) return false
      if (broadcaster != other.broadcaster) return false
      // The nested fragment is compared through its own equals, so how deep this comparison goes
      // is whatever that type defines.
      if (streamModelWithFreeformTagsFragment != other.streamModelWithFreeformTagsFragment)
          return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + (broadcaster?.hashCode() ?: 0)
      result = 31 * result + streamModelWithFreeformTagsFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnStream(__typename=$__typename, broadcaster=$broadcaster, streamModelWithFreeformTagsFragment=$streamModelWithFreeformTagsFragment)"
  }

  /**
   * Wraps the optional broadcaster of a stream item; its guest-star fragment is required whenever
   * the broadcaster is present.
   */
  class Broadcaster(
    val __typename: String,
    val guestStarSessionDetailsFragment: GuestStarSessionDetailsFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Broadcaster) return false

      if (__typename != other.__typename) return false
      if (guestStarSessionDetailsFragment != other.guestStarSessionDetailsFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + guestStarSessionDetailsFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "Broadcaster(__typename=$__typename, guestStarSessionDetailsFragment=$guestStarSessionDetailsFragment)"
  }

  /**
   * Video shape of a Node, pairing the type name with a required VodModelFragment.
   */
  class OnVideo(
    val __typename: String,
    val vodModelFragment: VodModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnVideo) return false

      if (__typename != other.__typename) return false
      if (vodModelFragment != other.vodModelFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + vodModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnVideo(__typename=$__typename, vodModelFragment=$vodModelFragment)"
  }

  /**
   * Clip shape of a Node, pairing the type name with a required ClipModelFragment.
   */
  class OnClip(
    val __typename: String,
    val clipModelFragment: ClipModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnClip) return false

      if (__typename != other.__typename) return false
      if (clipModelFragment != other.clipModelFragment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + clipModelFragment.hashCode()
      return result
    }

    override fun toString(): String =
        "OnClip(__typename=$__typename, clipModelFragment=$clipModelFragment)"
  }

  /**
   * OnGame and OnGame1 hold the same fields but are separate classes. The is-check in each equals
   * stops an OnGame from ever equaling an OnGame1, even though equal contents give both the same
   * hash.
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
   * Tag shape of a Node, which mirrors OnTag1 field for field; the two still never compare equal
   * to each other.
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

  /**
   * Extra data for each edge: hasLive and title are required, and only subtitle may be null.
   */
  class Metadata(
    val hasLive: Boolean,
    val title: Title,
    val subtitle: Subtitle?,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Metadata) return false

      if (hasLive != other.hasLive) return false
      if (title != other.title) return false
      if (subtitle != other.subtitle) return false

      return true
    }

    override fun hashCode(): Int {
      // The fold starts from the Boolean hash. Example: hasLive false starts at 1237, which
      // becomes 31 * 1237 + title's hash before subtitle is folded in, with a null subtitle adding
      // 0.
      var result = hasLive.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + (subtitle?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "Metadata(hasLive=$hasLive, title=$title, subtitle=$subtitle)"
  }

  /**
   * Edge-level title that wraps a ShelfTitleFragment beside its type name; Subtitle has identical
   * fields but never equals a Title.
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
   * One entry of the shelf's optional context list. Like Node, it has a type name and nullable
   * fields for each shape, but here only game and tag are offered.
   */
  class ContentContext(
    val __typename: String,
    val onGame: OnGame1?,
    val onTag: OnTag1?,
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
     * Both shape fields hash as 0 when null, so an entry with neither set hashes as 31 * 31 times
     * the __typename hash.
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
   * Shelf-level title held directly by the root, kept separate from the edge-level Title by class
   * identity in equals.
   */
  class Title1(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Title1) return false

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
        "Title1(__typename=$__typename, shelfTitleFragment=$shelfTitleFragment)"
  }

  /**
   * Shelf-level subtitle, optional on the root, with the same ShelfTitleFragment payload as the
   * other title classes.
   */
  class Subtitle1(
    val __typename: String,
    val shelfTitleFragment: ShelfTitleFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Subtitle1) return false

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
        "Subtitle1(__typename=$__typename, shelfTitleFragment=$shelfTitleFragment)"
  }

  /**
   * Game shape used only inside ContentContext, never inside a Node.
   */
  class OnGame1(
    val __typename: String,
    val gameModelFragment: GameModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnGame1) return false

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
        "OnGame1(__typename=$__typename, gameModelFragment=$gameModelFragment)"
  }

  /**
   * Tag shape used only inside ContentContext; equality compares the type name and then the tag
   * fragment.
   */
  class OnTag1(
    val __typename: String,
    val tagModelFragment: TagModelFragment,
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OnTag1) return false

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
        "OnTag1(__typename=$__typename, tagModelFragment=$tagModelFragment)"
  }

  /**
   * Compares fields in declaration order and returns at the first mismatch, so the deep content
   * tree is checked before the short id and trackingID strings.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalShelfFragment) return false

    if (content != other.content) return false
    // A null context list equals only a null one. A non-null list is compared element by element
    // in order through ContentContext.equals.
    if (contentContext != other.contentContext) return false
    if (id != other.id) return false
    if (trackingID != other.trackingID) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (type != other.type) return false

    return true
  }

  override fun hashCode(): Int {
    var result = content.hashCode()
    // A null contentContext adds 0 and an empty one adds 1 before the next multiply, so the two
    // give different hashes as well as failing equality.
    result = 31 * result + (contentContext?.hashCode() ?: 0)
    result = 31 * result + id.hashCode()
    result = 31 * result + trackingID.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + type.hashCode()
    return result
  }

  /**
   * Embeds every nested toString in turn, so the length of the output grows with the number of
   * edges and with the size of each nested fragment.
   */
  override fun toString(): String =
      "VerticalShelfFragment(content=$content, contentContext=$contentContext, id=$id, trackingID=$trackingID, title=$title, subtitle=$subtitle, type=$type)"
}
