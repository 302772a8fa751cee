/*
 * Describes a standard gift subscription product: its id, its tier, the ids of its emotes and its
 * gifting options. The gifting branch narrows standard gifting to one recipient by passing the
 * operation variables userId and login as the recipientID and recipientLogin arguments. For each
 * standard option, it reads the offer through the preview offer fragment.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Offer
import tv.twitch.gql.type.SubscriptionGifting
import tv.twitch.gql.type.SubscriptionStandardGifting

public object StandardGiftSubscriptionProductFragmentSelections {
  /**
   * The emote id is the only field and is nullable, even though the emotes list entries themselves
   * are non-null.
   */
  private val __emotes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build()
  )

  /**
   * The offer's type name must be Offer for the preview offer fields to apply.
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

  private val __standard: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "offer",
      type = Offer.type
    ).selections(__offer).build()
  )

  /**
   * CompiledVariable names an operation variable rather than a literal, so its value comes from
   * the variables of whichever operation uses this fragment. Under GraphQL rules, that operation
   * must declare userId and login.
   */
  private val __gifting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "standard",
      type = SubscriptionStandardGifting.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "recipientID",
        value = CompiledVariable("userId")
      ).build(),
      CompiledArgument.Builder(
        name = "recipientLogin",
        value = CompiledVariable("login")
      ).build()
    )).selections(__standard).build()
  )

  /**
   * gifting is non-null while emotes is a nullable list, so a response may omit emotes but must
   * include gifting.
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
      name = "emotes",
      type = Emote.type.notNull().list()
    ).selections(__emotes).build(),
    CompiledField.Builder(
      name = "gifting",
      type = SubscriptionGifting.type.notNull()
    ).selections(__gifting).build()
  )
}
