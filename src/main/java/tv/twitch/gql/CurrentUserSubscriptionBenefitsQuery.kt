/*
 * Models one paged read of the current user's subscription benefits. The query object holds four
 * variables and supplies the operation text, name and identifier. It writes its variables through
 * the variables adapter and reads the JSON reply through the response adapter. The reply becomes a
 * read-only tree: Data, then CurrentUser, then SubscriptionBenefits, with a list of Edge plus
 * PageInfo; each Edge holds a Node, and each Node holds Gift/Gifter and Product/Owner. To fetch
 * the next page, build a new query with the last Edge.cursor as `cursor` while
 * PageInfo.hasNextPage is true. Every class compares and hashes by all of its fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CurrentUserSubscriptionBenefitsQuery_ResponseAdapter
import tv.twitch.gql.adapter.CurrentUserSubscriptionBenefitsQuery_VariablesAdapter
import tv.twitch.gql.selections.CurrentUserSubscriptionBenefitsQuerySelections
import tv.twitch.gql.type.SubscriptionBenefitCriteriaInput
import tv.twitch.gql.type.SubscriptionPlatform

/**
 * `first` and `cursor` use Apollo's Optional, so an absent value (variable left out) differs from
 * a present null (variable sent as null). `avatarSize` and `criteria` are plain values because the
 * operation declares them as `Int!` and `SubscriptionBenefitCriteriaInput!`.
 */
class CurrentUserSubscriptionBenefitsQuery(
    first: Optional<Int?>,
    cursor: Optional<String?>,
    avatarSize: Int,
    criteria: SubscriptionBenefitCriteriaInput,
) : Query<CurrentUserSubscriptionBenefitsQuery.Data> {
  /**
   * Sent as `$first` and passed to subscriptionBenefits(first:) as the page size.
   */
  public val first: Optional<Int?>

  /**
   * Sent as `$cursor` but bound to the `after:` argument; fill it from an Edge.cursor of the
   * previous reply.
   */
  public val cursor: Optional<String?>

  /**
   * Used only as the `width` argument of the owner's profileImageURL, so it changes the returned
   * URL, not which benefits come back.
   */
  public val avatarSize: Int

  public val criteria: SubscriptionBenefitCriteriaInput

  init {
    this.first = first
    this.cursor = cursor
    this.avatarSize = avatarSize
    this.criteria = criteria
  }

  /**
   * Returns a fixed string that does not depend on any variable, so all instances report the same
   * identifier.
   */
  override fun id(): String = "defe89941201501b54f26e0d50700977385c6e15915015f15c356a61fad88023"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CurrentUserSubscriptionBenefitsQuery"

  /**
   * The adapter reads `first`, `cursor`, `avatarSize` and `criteria` from this instance, so the
   * variables on the wire are whatever these properties hold when serialization runs.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    CurrentUserSubscriptionBenefitsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads the reply's `data` object as a nested JSON object.
   */
  override fun adapter(): Adapter<Data> = CurrentUserSubscriptionBenefitsQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the reply as a field named "data" of the schema's Query type. Its selection set must
   * stay in step with OPERATION_DOCUMENT and with the classes below.
   */
  override fun rootField(): CompiledField  = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = CurrentUserSubscriptionBenefitsQuerySelections.__root
  ).build()

  /**
   * Two queries are equal only when all four variables match. An absent `first` and a present null
   * `first` therefore make different queries.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CurrentUserSubscriptionBenefitsQuery) return false
    if (first != other.first) return false
    if (cursor != other.cursor) return false
    if (avatarSize != other.avatarSize) return false
    if (criteria != other.criteria) return false
    return true
  }

  /**
   * Standard 31-multiplier fold over the four variables. `avatarSize` is added as its own Int
   * value, so avatarSize 70 adds 70 after the earlier fields are multiplied by 31.
   */
  override fun hashCode(): Int {
    var result = first.hashCode()
    result = 31 * result + cursor.hashCode()
    result = 31 * result + avatarSize
    result = 31 * result + criteria.hashCode()
    return result
  }

  override fun toString(): String = "CurrentUserSubscriptionBenefitsQuery(first=$first, cursor=$cursor, avatarSize=$avatarSize, criteria=$criteria)"

  public companion object {
    /**
     * Every field named here must match a property of the nested classes. Adding a selection means
     * adding the property, its equals/hashCode/toString entries and the response adapter's
     * handling together.
     */
    public val OPERATION_DOCUMENT: String = "query CurrentUserSubscriptionBenefitsQuery(\$first: Int, \$cursor: Cursor, \$avatarSize: Int!, \$criteria: SubscriptionBenefitCriteriaInput!) { currentUser { hasPrime subscriptionBenefits(first: \$first, after: \$cursor, criteria: \$criteria) { edges { node { id renewsAt endsAt gift { giftDate gifter { displayName } isGift } platform purchasedWithPrime product { id tier hasAdFree owner { id displayName profileImageURL(width: \$avatarSize) } } } cursor } pageInfo { hasNextPage hasPreviousPage } } } }"
  }

  public class Data(
    currentUser: CurrentUser?,
  ) : Query.Data {
    /**
     * Null when the reply carries no currentUser; callers must handle that before reading
     * benefits.
     */
    public val currentUser: CurrentUser?

    init {
      this.currentUser = currentUser
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (currentUser != other.currentUser) return false
      return true
    }

    override fun hashCode(): Int {
      // A null currentUser hashes to 0, consistent with equals treating two nulls as equal.
      var result = currentUser?.hashCode() ?: 0
      return result
    }

    override fun toString(): String = "Data(currentUser=$currentUser)"
  }

  public class CurrentUser(
    hasPrime: Boolean,
    subscriptionBenefits: SubscriptionBenefits?,
  ) {
    public val hasPrime: Boolean

    /**
     * Nullable independently of `hasPrime`, which is always present when a CurrentUser exists.
     */
    public val subscriptionBenefits: SubscriptionBenefits?

    init {
      this.hasPrime = hasPrime
      this.subscriptionBenefits = subscriptionBenefits
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CurrentUser) return false
      if (hasPrime != other.hasPrime) return false
      if (subscriptionBenefits != other.subscriptionBenefits) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hasPrime.hashCode()
      result = 31 * result + (subscriptionBenefits?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "CurrentUser(hasPrime=$hasPrime, subscriptionBenefits=$subscriptionBenefits)"
  }

  public class SubscriptionBenefits(
    edges: List<Edge>?,
    pageInfo: PageInfo,
  ) {
    /**
     * Null means the list was missing, which differs from an empty list. `pageInfo` is non-null
     * and is always available for paging decisions.
     */
    public val edges: List<Edge>?

    public val pageInfo: PageInfo

    init {
      this.edges = edges
      this.pageInfo = pageInfo
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SubscriptionBenefits) return false
      if (edges != other.edges) return false
      if (pageInfo != other.pageInfo) return false
      return true
    }

    override fun hashCode(): Int {
      var result = edges?.hashCode() ?: 0
      result = 31 * result + pageInfo.hashCode()
      return result
    }

    override fun toString(): String = "SubscriptionBenefits(edges=$edges, pageInfo=$pageInfo)"
  }

  public class Edge(
    node: Node?,
    cursor: String,
  ) {
    /**
     * `node` may be null while `cursor` is always present, so paging can continue past an edge
     * whose node is null.
     */
    public val node: Node?

    public val cursor: String

    init {
      this.node = node
      this.cursor = cursor
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Edge) return false
      if (node != other.node) return false
      if (cursor != other.cursor) return false
      return true
    }

    override fun hashCode(): Int {
      var result = node?.hashCode() ?: 0
      result = 31 * result + cursor.hashCode()
      return result
    }

    override fun toString(): String = "Edge(node=$node, cursor=$cursor)"
  }

  public class Node(
    id: String,
    renewsAt: String?,
    endsAt: String?,
    gift: Gift?,
    platform: SubscriptionPlatform,
    purchasedWithPrime: Boolean,
    product: Product?,
  ) {
    public val id: String

    /**
     * Kept as the raw strings from the reply; no date parsing happens here. Either field may be
     * null.
     */
    public val renewsAt: String?

    public val endsAt: String?

    public val gift: Gift?

    public val platform: SubscriptionPlatform

    /**
     * Reported separately from `gift`, so a benefit can be Prime-purchased and still carry gift
     * data.
     */
    public val purchasedWithPrime: Boolean

    public val product: Product?

    init {
      this.id = id
      this.renewsAt = renewsAt
      this.endsAt = endsAt
      this.gift = gift
      this.platform = platform
      this.purchasedWithPrime = purchasedWithPrime
      this.product = product
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Node) return false
      if (id != other.id) return false
      if (renewsAt != other.renewsAt) return false
      if (endsAt != other.endsAt) return false
      if (gift != other.gift) return false
      if (platform != other.platform) return false
      if (purchasedWithPrime != other.purchasedWithPrime) return false
      if (product != other.product) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + (renewsAt?.hashCode() ?: 0)
      result = 31 * result + (endsAt?.hashCode() ?: 0)
      result = 31 * result + (gift?.hashCode() ?: 0)
      result = 31 * result + platform.hashCode()
      result = 31 * result + purchasedWithPrime.hashCode()
      result = 31 * result + (product?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "Node(id=$id, renewsAt=$renewsAt, endsAt=$endsAt, gift=$gift, platform=$platform, purchasedWithPrime=$purchasedWithPrime, product=$product)"
  }

  public class Gift(
    giftDate: String?,
    gifter: Gifter?,
    isGift: Boolean,
  ) {
    /**
     * `isGift` is a plain Boolean, separate from whether this Gift object or its gifter is
     * present. Check `isGift` rather than relying on `gift != null`.
     */
    public val giftDate: String?

    public val gifter: Gifter?

    public val isGift: Boolean

    init {
      this.giftDate = giftDate
      this.gifter = gifter
      this.isGift = isGift
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Gift) return false
      if (giftDate != other.giftDate) return false
      if (gifter != other.gifter) return false
      if (isGift != other.isGift) return false
      return true
    }

    override fun hashCode(): Int {
      var result = giftDate?.hashCode() ?: 0
      result = 31 * result + (gifter?.hashCode() ?: 0)
      result = 31 * result + isGift.hashCode()
      return result
    }

    override fun toString(): String = "Gift(giftDate=$giftDate, gifter=$gifter, isGift=$isGift)"
  }

  public class Gifter(
    displayName: String,
  ) {
    public val displayName: String

    init {
      this.displayName = displayName
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Gifter) return false
      if (displayName != other.displayName) return false
      return true
    }

    override fun hashCode(): Int {
      var result = displayName.hashCode()
      return result
    }

    override fun toString(): String = "Gifter(displayName=$displayName)"
  }

  public class Product(
    id: String,
    tier: String,
    hasAdFree: Boolean,
    owner: Owner?,
  ) {
    public val id: String

    /**
     * `tier` is an unparsed string from the reply; no enum maps it here.
     */
    public val tier: String

    public val hasAdFree: Boolean

    public val owner: Owner?

    init {
      this.id = id
      this.tier = tier
      this.hasAdFree = hasAdFree
      this.owner = owner
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Product) return false
      if (id != other.id) return false
      if (tier != other.tier) return false
      if (hasAdFree != other.hasAdFree) return false
      if (owner != other.owner) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + tier.hashCode()
      result = 31 * result + hasAdFree.hashCode()
      result = 31 * result + (owner?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "Product(id=$id, tier=$tier, hasAdFree=$hasAdFree, owner=$owner)"
  }

  public class Owner(
    id: String,
    displayName: String,
    profileImageURL: String?,
  ) {
    public val id: String

    public val displayName: String

    /**
     * Null when the reply gives no image; when present, its size follows the query's `avatarSize`.
     */
    public val profileImageURL: String?

    init {
      this.id = id
      this.displayName = displayName
      this.profileImageURL = profileImageURL
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Owner) return false
      if (id != other.id) return false
      if (displayName != other.displayName) return false
      if (profileImageURL != other.profileImageURL) return false
      return true
    }

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + displayName.hashCode()
      result = 31 * result + (profileImageURL?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "Owner(id=$id, displayName=$displayName, profileImageURL=$profileImageURL)"
  }

  public class PageInfo(
    hasNextPage: Boolean,
    hasPreviousPage: Boolean,
  ) {
    /**
     * Drives paging: when it is false, no further query with a later cursor is needed.
     */
    public val hasNextPage: Boolean

    public val hasPreviousPage: Boolean

    init {
      this.hasNextPage = hasNextPage
      this.hasPreviousPage = hasPreviousPage
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PageInfo) return false
      if (hasNextPage != other.hasNextPage) return false
      if (hasPreviousPage != other.hasPreviousPage) return false
      return true
    }

    /**
     * Boolean.hashCode on the JVM gives 1231 for true and 1237 for false. So hasNextPage=true with
     * hasPreviousPage=false hashes to 31*1231+1237 = 39398.
     */
    override fun hashCode(): Int {
      var result = hasNextPage.hashCode()
      result = 31 * result + hasPreviousPage.hashCode()
      return result
    }

    override fun toString(): String = "PageInfo(hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage)"
  }
}
