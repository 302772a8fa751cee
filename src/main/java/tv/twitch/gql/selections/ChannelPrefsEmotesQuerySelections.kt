/*
 * Describes the response for the signed-in user's emote data, with no arguments: currentUser's
 * subscription products, partner and affiliate roles, good-standing flag, subscriber score and
 * emoticon prefix. Emote and prefix details come from EmoteFragmentSelections and
 * EmotePrefixFragmentSelections through type-conditioned fragments, each preceded by __typename.
 * The private lists are declared before the lists that nest them, as object properties initialize
 * in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.EmoteFragmentSelections
import tv.twitch.gql.fragment.selections.EmotePrefixFragmentSelections
import tv.twitch.gql.type.Emote
import tv.twitch.gql.type.EmoteModifier
import tv.twitch.gql.type.EmoticonPrefix
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PermanentEmoteModifier
import tv.twitch.gql.type.SubscriberScore
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserRoles

object ChannelPrefsEmotesQuerySelections {
  /**
   * Used for each item of subscriptionProducts.emotes; __typename lets the Emote fragment apply
   * only when the item's type is Emote.
   */
  private val __emotes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(EmoteFragmentSelections.__root).build()
  )

  /**
   * code and name are both declared non-null for every modifier entry.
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
   * emotes and emoteModifiers are nullable lists of nullable items, while tier is declared
   * non-null.
   */
  private val __subscriptionProducts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "emotes",
      type = Emote.type.list()
    ).selections(__emotes).build(),
    CompiledField.Builder(
      name = "tier",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emoteModifiers",
      type = EmoteModifier.type.list()
    ).selections(__emoteModifiers).build()
  )

  /**
   * Both role flags are nullable booleans, so null is distinct from false.
   */
  private val __roles: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isPartner",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "isAffiliate",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * current and currentEmoteLimit are non-null, while next and nextEmoteLimit may be null.
   */
  private val __subscriberScore: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "current",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "next",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "currentEmoteLimit",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "nextEmoteLimit",
      type = GraphQLInt.type
    ).build()
  )

  private val __emoticonPrefix: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EmoticonPrefix",
      possibleTypes = listOf("EmoticonPrefix")
    ).selections(EmotePrefixFragmentSelections.__root).build()
  )

  /**
   * Only isInGoodStanding is a non-null scalar here; the other four fields are nullable objects or
   * lists.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscriptionProducts",
      type = SubscriptionProduct.type.list()
    ).selections(__subscriptionProducts).build(),
    CompiledField.Builder(
      name = "roles",
      type = UserRoles.type
    ).selections(__roles).build(),
    CompiledField.Builder(
      name = "isInGoodStanding",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subscriberScore",
      type = SubscriberScore.type
    ).selections(__subscriberScore).build(),
    CompiledField.Builder(
      name = "emoticonPrefix",
      type = EmoticonPrefix.type
    ).selections(__emoticonPrefix).build()
  )

  /**
   * currentUser takes no arguments, so these selections reference no operation variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
