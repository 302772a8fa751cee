/*
 * Holds the result of a subscription product GraphQL fragment as immutable data classes that
 * implement Apollo's Executable.Data, with one nested class per nested selection. Nested objects
 * such as the owner, offers, gifting and the viewer's own benefit hang off the top class, and
 * classes with a __typename field wrap another fragment's data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.PermanentEmoteModifier
import tv.twitch.gql.type.SubscriptionPlatform

data class SubscriptionProductFragment(
  val id: String,
  val tier: String,
  val name: String,
  val hasAdFree: Boolean,
  val emoteGroups: List<EmoteGroup>?,
  val emoteModifiers: List<EmoteModifier>?,
  val owner: Owner?,
  val offers: List<Offer>?,
  val gifting: Gifting,
  val self: Self?
) : Executable.Data {
  data class EmoteGroup(
    val __typename: String,
    val emoteSetFragment: EmoteSetFragment
  )

  data class BroadcastBadge(
    val __typename: String,
    val userBadgeFragment: UserBadgeFragment
  )

  data class Owner(
    val id: String,
    val displayName: String,
    val broadcastBadges: List<BroadcastBadge?>?,
    val profileImageURL: String?
  )

  data class Offer(
    val __typename: String,
    val previewOfferFragment: PreviewOfferFragment
  )

  /**
   * Has the same fields as Offer but is a distinct type, reached only through Gifting.community,
   * so values of the two types cannot be swapped.
   */
  data class Offer1(
    val __typename: String,
    val previewOfferFragment: PreviewOfferFragment
  )

  data class Community(
    val offer: Offer1?
  )

  data class Gifting(
    val community: List<Community>?
  )

  data class Gift(
    val isGift: Boolean
  )

  data class Product(
    val id: String,
    val hasAdFree: Boolean
  )

  data class Benefit(
    val id: String,
    val originID: String?,
    val platform: SubscriptionPlatform,
    val endsAt: String?,
    val renewsAt: String?,
    val purchasedWithPrime: Boolean,
    val gift: Gift?,
    val product: Product?
  )

  data class Self(
    val benefit: Benefit?
  )

  data class EmoteModifier(
    val code: String,
    val name: PermanentEmoteModifier
  )
}
