/*
 * Describes the response shape of a query that reads a channel's subscription products, with the
 * user found by the channelId variable. For each product it selects the id, the tier, the emote
 * ids and the community gifting offers; each offer is read through the shared preview offer
 * fragment. The lists nest from `__emotes` and `__offer` upward through `__community`,
 * `__gifting`, `__subscriptionProducts` and `__user` to the public `__root`, which matches
 * Kotlin's top-down property initialization.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.PreviewOfferFragmentSelections
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Offer
import tv.twitch.gql.type.SubscriptionCommunityGifting
import tv.twitch.gql.type.SubscriptionGifting
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.User

object CommunityGiftSubscriptionQuerySelections {
  /**
   * Only the emote id is selected, and it is nullable even though each emote in the list is
   * non-null.
   */
  private val __emotes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build()
  )

  /**
   * __typename sits beside the fragment so the runtime can check each offer against the Offer type
   * condition.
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

  private val __community: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "offer",
      type = Offer.type
    ).selections(__offer).build()
  )

  /**
   * community is a nullable list of non-null gifting entries, and each entry's offer is itself
   * nullable.
   */
  private val __gifting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "community",
      type = SubscriptionCommunityGifting.type.notNull().list()
    ).selections(__community).build()
  )

  private val __subscriptionProducts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tier",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emotes",
      type = Emote.type.notNull().list()
    ).selections(__emotes).build(),
    CompiledField.Builder(
      name = "gifting",
      type = SubscriptionGifting.type.notNull()
    ).selections(__gifting).build()
  )

  /**
   * The user's own id and displayName are selected alongside the products, and both are non-null.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subscriptionProducts",
      type = SubscriptionProduct.type.notNull().list()
    ).selections(__subscriptionProducts).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
