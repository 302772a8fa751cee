/*
 * Describes, as a nested tree of Apollo compiled selections, the fields requested for the current
 * user's Prime flag and one page of subscription benefits. Each benefit carries renewal and end
 * times, gift details, platform and the product's tier and owner. Each private list holds the
 * child fields of one object field and is passed to that parent's selections call, and __root, the
 * only public member, is the top of the tree. Each list must be declared before the list that uses
 * it, because the object initialises its properties from top to bottom. The variables first,
 * cursor and criteria drive paging and filtering, and avatarSize sets the owner's avatar width.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Cursor
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PageInfo
import tv.twitch.gql.type.SubscriptionBenefit
import tv.twitch.gql.type.SubscriptionBenefitConnection
import tv.twitch.gql.type.SubscriptionBenefitEdge
import tv.twitch.gql.type.SubscriptionGift
import tv.twitch.gql.type.SubscriptionPlatform
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

/**
 * Holds immutable lists that are built once, when the object is first used. The arguments record
 * only variable names, which are resolved against the operation's variables rather than read here.
 */
object CurrentUserSubscriptionBenefitsQuerySelections {
  /**
   * Gifter fields: only the display name, which is required whenever a gifter object is present.
   */
  private val __gifter: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Gift details for a benefit: giftDate and gifter are nullable, while isGift is always present.
   */
  private val __gift: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "giftDate",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "gifter",
      type = User.type
    ).selections(__gifter).build(),
    CompiledField.Builder(
      name = "isGift",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Owner of the product. profileImageURL takes its width from the avatarSize variable, so one
   * operation can fetch different image sizes; the URL itself may still be null.
   */
  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = CompiledVariable("avatarSize")
      ).build()
    )).build()
  )

  /**
   * Product fields: id, tier and hasAdFree are required, and the optional owner expands through
   * __owner.
   */
  private val __product: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tier",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasAdFree",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build()
  )

  /**
   * One subscription benefit. renewsAt and endsAt are each nullable on their own, platform and
   * purchasedWithPrime are required, and gift and product nest the lists above.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "renewsAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "endsAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "gift",
      type = SubscriptionGift.type
    ).selections(__gift).build(),
    CompiledField.Builder(
      name = "platform",
      type = SubscriptionPlatform.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "purchasedWithPrime",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "product",
      type = SubscriptionProduct.type
    ).selections(__product).build()
  )

  /**
   * cursor is required on every edge, but node may be null, so a reader must handle edges that
   * have no benefit.
   */
  private val __edges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = SubscriptionBenefit.type
    ).selections(__node).build(),
    CompiledField.Builder(
      name = "cursor",
      type = Cursor.type.notNull()
    ).build()
  )

  /**
   * Both page flags are required. Because the cursor variable is passed as after, an edge cursor
   * can be used to fetch the page that follows it.
   */
  private val __pageInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasPreviousPage",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * edges is a nullable list of non-null edges: the list may be absent, but when present it holds
   * no null entries. pageInfo is required.
   */
  private val __subscriptionBenefits: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "edges",
      type = SubscriptionBenefitEdge.type.notNull().list()
    ).selections(__edges).build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    ).selections(__pageInfo).build()
  )

  /**
   * The argument values are variable references, not literals. first maps to first, after is
   * filled from the variable named cursor, and criteria passes through unchanged. For example,
   * first=10 with cursor set to the last edge's cursor asks for the next ten benefits.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasPrime",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subscriptionBenefits",
      type = SubscriptionBenefitConnection.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "first",
        value = CompiledVariable("first")
      ).build(),
      CompiledArgument.Builder(
        name = "after",
        value = CompiledVariable("cursor")
      ).build(),
      CompiledArgument.Builder(
        name = "criteria",
        value = CompiledVariable("criteria")
      ).build()
    )).selections(__subscriptionBenefits).build()
  )

  /**
   * Single nullable currentUser field, so the whole result is empty when no user is resolved.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
