/*
 * Describes a subscription product: its tier, name and ad-free flag, emote sets and modifiers,
 * owner with badges and a profile image, offers, community gifting offers, and the benefit found
 * under self. Selections nest several levels deep: gifting leads to community, then offer, then
 * the preview offer fields, and self leads to benefit, then gift and product. Each nested list is
 * declared above the list that uses it, because the object initializes its properties in
 * declaration order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Badge
import tv.twitch.gql.type.EmoteModifier
import tv.twitch.gql.type.EmoteSet
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Offer
import tv.twitch.gql.type.PermanentEmoteModifier
import tv.twitch.gql.type.SubscriptionBenefit
import tv.twitch.gql.type.SubscriptionCommunityGifting
import tv.twitch.gql.type.SubscriptionGift
import tv.twitch.gql.type.SubscriptionGifting
import tv.twitch.gql.type.SubscriptionPlatform
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.SubscriptionProductSelfConnection
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

public object SubscriptionProductFragmentSelections {
  /**
   * Emote groups are EmoteSet objects whose fields come from EmoteSetFragmentSelections once
   * __typename is checked.
   */
  private val __emoteGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmoteSet",
      possibleTypes = listOf("EmoteSet")
    ).selections(EmoteSetFragmentSelections.__root).build()
  )

  /**
   * Each emote modifier reads a required code and a required name, and nothing else.
   */
  private val __emoteModifiers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = PermanentEmoteModifier.type.notNull()
    ).build()
  )

  /**
   * Owner badges use UserBadgeFragmentSelections behind a Badge type check.
   */
  private val __broadcastBadges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Badge",
      possibleTypes = listOf("Badge")
    ).selections(UserBadgeFragmentSelections.__root).build()
  )

  /**
   * broadcastBadges is Badge.type.list() with no notNull, so both the list and its entries may be
   * null. profileImageURL is requested with a width of 300 and no height argument.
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
      name = "broadcastBadges",
      type = Badge.type.list()
    ).selections(__broadcastBadges).build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "width",
        value = 300
      ).build()
    )).build()
  )

  /**
   * __offers serves the product's offers list. __offer below holds the same selections for the
   * single offer under community gifting.
   */
  private val __offers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Offer",
      possibleTypes = listOf("Offer")
    ).selections(PreviewOfferFragmentSelections.__root).build()
  )

  /**
   * Has the same selections as __offers but is a separate list, so editing one does not change the
   * other.
   */
  private val __offer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Offer",
      possibleTypes = listOf("Offer")
    ).selections(PreviewOfferFragmentSelections.__root).build()
  )

  /**
   * Each community gifting entry reads only its optional offer.
   */
  private val __community: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "offer",
      type = Offer.type
    ).selections(__offer).build()
  )

  /**
   * community is a nullable list of non-null entries under gifting, which is required in __root.
   */
  private val __gifting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "community",
      type = SubscriptionCommunityGifting.type.notNull().list()
    ).selections(__community).build()
  )

  /**
   * gift is nullable on the benefit, but when it is present, isGift must be non-null.
   */
  private val __gift: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isGift",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * The benefit's product reads its own ID and hasAdFree, separately from the same fields read at
   * the top level of __root.
   */
  private val __product: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasAdFree",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * platform and purchasedWithPrime are required, while originID, endsAt and renewsAt may be null.
   * gift and product nest through __gift and __product, which is why those lists sit above this
   * one.
   */
  private val __benefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "originID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "platform",
      type = SubscriptionPlatform.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endsAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "renewsAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "purchasedWithPrime",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "gift",
      type = SubscriptionGift.type
    ).selections(__gift).build(),
    CompiledField.Builder(
      name = "product",
      type = SubscriptionProduct.type
    ).selections(__product).build()
  )

  /**
   * self is nullable and holds only the optional benefit, so either level may be absent in the
   * response.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "benefit",
      type = SubscriptionBenefit.type
    ).selections(__benefit).build()
  )

  /**
   * gifting is the only required object field here. emoteGroups, emoteModifiers and offers are
   * nullable lists of non-null items, and owner and self may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tier",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hasAdFree",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emoteGroups",
      type = EmoteSet.type.notNull().list()
    ).selections(__emoteGroups).build(),
    CompiledField.Builder(
      name = "emoteModifiers",
      type = EmoteModifier.type.notNull().list()
    ).selections(__emoteModifiers).build(),
    CompiledField.Builder(
      name = "owner",
      type = User.type
    ).selections(__owner).build(),
    CompiledField.Builder(
      name = "offers",
      type = Offer.type.notNull().list()
    ).selections(__offers).build(),
    CompiledField.Builder(
      name = "gifting",
      type = SubscriptionGifting.type.notNull()
    ).selections(__gifting).build(),
    CompiledField.Builder(
      name = "self",
      type = SubscriptionProductSelfConnection.type
    ).selections(__self).build()
  )
}
