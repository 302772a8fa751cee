/*
 * Selects how many payment transactions the current user has that match the criteria variable,
 * reading only totalCount from the connection. The lists nest totalCount inside
 * paymentTransactions inside currentUser and are declared inner-first.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.PaymentTransactionConnection
import tv.twitch.gql.type.User

object PaymentTransactionCountQuerySelections {
  private val __paymentTransactions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type
    )
    .build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "paymentTransactions",
      type = PaymentTransactionConnection.type
    )
    .arguments(listOf(CompiledArgument("criteria", CompiledVariable("criteria"))))
    .selections(__paymentTransactions)
    .build()
  )

  /**
   * currentUser takes no argument, so no user id variable is bound; totalCount below it is
   * nullable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
