/*
 * Holds a GraphQL fragment result for a gift subscription product: its tier, optional emotes and
 * optional standard gifting offers, each nesting a PreviewOfferFragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StandardGiftSubscriptionProductFragment(
  val id: String,
  val tier: String,
  val emotes: List<Emote>?,
  val gifting: Gifting
) : Executable.Data {
  data class Emote(
    val id: String?
  )

  data class Gifting(
    val standard: List<Standard>?
  )

  data class Standard(
    val offer: Offer?
  )

  data class Offer(
    val __typename: String,
    val previewOfferFragment: PreviewOfferFragment
  )
}
