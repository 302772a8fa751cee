/*
 * Describes a query with two root entries on the same user field. The first loads a user by userId
 * and login through a shared user fragment. The second, aliased channel and looked up by
 * channelId, loads subscription products through a gift-subscription fragment. The second entry
 * carries a condition on the giftSubEnabled variable, so whether it is requested depends on that
 * variable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StandardGiftSubscriptionProductFragmentSelections
import tv.twitch.gql.fragment.selections.UserModelFragmentSelections
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.User

object ChatUserQuerySelections {
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(UserModelFragmentSelections.__root).build()
  )

  private val __subscriptionProducts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "SubscriptionProduct",
      possibleTypes = listOf("SubscriptionProduct")
    ).selections(StandardGiftSubscriptionProductFragmentSelections.__root).build()
  )

  /**
   * subscriptionProducts is a nullable list of nullable products, and each product is read through
   * __subscriptionProducts.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscriptionProducts",
      type = SubscriptionProduct.type.list()
    ).selections(__subscriptionProducts).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("userId")
      ).build(),
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("login")
      ).build()
    )).selections(__user).build(),
    CompiledField.Builder(
      name = "user",
      type = Channel.type
    ).alias("channel").condition(listOf(CompiledCondition("giftSubEnabled", false))).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channel).build()
  )
}
