/*
 * Describes the selections of a query that loads two users in one request: a gift recipient found
 * by login, and a channel found by ID together with the channel's subscription products. Both
 * users come from the same user field, so __root separates them by alias. Product details come
 * from a shared fragment selection rather than being listed here.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.StandardGiftSubscriptionProductFragmentSelections
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.User

object StandardGiftSubscriptionQuerySelections {
  /**
   * profileImageURL is requested at a fixed width of 300 rather than through a variable, while
   * bannerImageURL takes no size argument.
   */
  private val __recipient: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    )
    .arguments(listOf(CompiledArgument("width", 300)))
    .build(),
    CompiledField.Builder(
      name = "bannerImageURL",
      type = GraphQLString.type
    )
    .build()
  )

  /**
   * __typename is selected next to the fragment so the runtime can tell whether each product
   * matches the SubscriptionProduct type condition before applying the fragment's fields.
   */
  private val __subscriptionProducts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SubscriptionProduct",
      possibleTypes = listOf("SubscriptionProduct")
    )
    .selections(StandardGiftSubscriptionProductFragmentSelections.__root)
    .build()
  )

  /**
   * subscriptionProducts is a nullable list whose items are non-null.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "subscriptionProducts",
      type = SubscriptionProduct.type.notNull().list()
    )
    .selections(__subscriptionProducts)
    .build()
  )

  /**
   * The two aliases give each user field its own response key, so the recipient and channel
   * results do not collide under user. The recipient is looked up by the login variable and the
   * channel by channelId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .alias("recipient")
    .arguments(listOf(CompiledArgument("login", CompiledVariable("login"))))
    .selections(__recipient)
    .build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .alias("channel")
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__channel)
    .build()
  )
}
