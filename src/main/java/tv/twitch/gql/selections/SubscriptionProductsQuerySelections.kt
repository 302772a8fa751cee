/*
 * Declares the selection tree for a query that fetches one user by the channelId variable, with
 * profile fields, the viewer's subscription tenure and the user's subscription products. __user is
 * the hub: it holds plain scalar fields plus two nested selections, __self for tenure and
 * __subscriptionProductsResult for products. The products result is resolved by __typename into
 * either a connection of product nodes or an error carrying a code. Lists are declared leaf-first,
 * so each one is initialized before the list that embeds it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.SubscriptionProductFragmentSelections
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.SubscriptionProductsErrorCode
import tv.twitch.gql.type.SubscriptionProductsResult
import tv.twitch.gql.type.SubscriptionTenure
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection

object SubscriptionProductsQuerySelections {
  /**
   * daysRemaining and months are both non-null, so a tenure that is present always carries both
   * numbers.
   */
  private val __subscriptionTenure: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "daysRemaining",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "months",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * tenureMethod is the fixed enum literal CUMULATIVE, not a variable, so this tree always asks
   * for cumulative tenure.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscriptionTenure",
      type = SubscriptionTenure.type
    )
    .arguments(listOf(CompiledArgument("tenureMethod", "CUMULATIVE")))
    .selections(__subscriptionTenure)
    .build()
  )

  private val __nodes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SubscriptionProduct",
      possibleTypes = listOf("SubscriptionProduct")
    )
    .selections(SubscriptionProductFragmentSelections.__root)
    .build()
  )

  /**
   * nodes has the type [SubscriptionProduct!]!. The list and each element are non-null, so no
   * products can only come back as an empty list.
   */
  private val __onSubscriptionProductsConnection: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "nodes",
      type = SubscriptionProduct.type.notNull().list().notNull()
    )
    .selections(__nodes)
    .build()
  )

  private val __onSubscriptionProductsError: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SubscriptionProductsErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * At most one of the two fragments applies to a response, picked by matching the returned
   * __typename against possibleTypes. SubscriptionProductsConnection yields nodes and
   * SubscriptionProductsError yields a code. The field itself is declared non-null in __user.
   */
  private val __subscriptionProductsResult: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SubscriptionProductsConnection",
      possibleTypes = listOf("SubscriptionProductsConnection")
    )
    .selections(__onSubscriptionProductsConnection)
    .build(),
    CompiledFragment.Builder(
      typeCondition = "SubscriptionProductsError",
      possibleTypes = listOf("SubscriptionProductsError")
    )
    .selections(__onSubscriptionProductsError)
    .build()
  )

  /**
   * login and displayName are non-null, while primaryColorHex and profileImageURL may be null.
   * profileImageURL is always requested with the fixed width 28.
   */
  private val __user: List<CompiledSelection> = listOf(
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
      name = "primaryColorHex",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "profileImageURL",
      type = GraphQLString.type
    )
    .arguments(listOf(CompiledArgument("width", 28)))
    .build(),
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    )
    .selections(__self)
    .build(),
    CompiledField.Builder(
      name = "subscriptionProductsResult",
      type = SubscriptionProductsResult.type.notNull()
    )
    .selections(__subscriptionProductsResult)
    .build()
  )

  /**
   * The id argument is bound to the variable named channelId, so the variable name differs from
   * the argument name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__user)
    .build()
  )
}
