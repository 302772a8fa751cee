/*
 * Describes, as Apollo compiled selections, the response shape of the
 * revokeUnacknowledgedPurchases mutation. The root field takes the input variable and holds a list
 * of purchase entries, each with an ID and a status, plus an optional error code. Each inner list
 * is declared before the list that nests it, because the object initializes its properties top to
 * bottom and a forward reference would still be null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.RevokePurchaseStatus
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesErrorCode
import tv.twitch.gql.type.RevokeUnacknowledgedPurchasesPayload
import tv.twitch.gql.type.UnacknowledgedPurchaseOutput

object RevokeUnacknowledgedPurchasesMutationSelections {
  /**
   * Both fields are non-null, so every returned entry must carry an ID and a status.
   */
  private val __unacknowledgedPurchases: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unacknowledgedPurchaseID",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "status",
      type = RevokePurchaseStatus.type.notNull()
    )
    .build()
  )

  /**
   * The purchase list may itself be null, but its elements may not; errorCode has no notNull, so
   * it may be null.
   */
  private val __revokeUnacknowledgedPurchases: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unacknowledgedPurchases",
      type = UnacknowledgedPurchaseOutput.type.notNull().list()
    )
    .selections(__unacknowledgedPurchases)
    .build(),
    CompiledField.Builder(
      name = "errorCode",
      type = RevokeUnacknowledgedPurchasesErrorCode.type
    )
    .build()
  )

  /**
   * The single argument passes the operation's input variable through under the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "revokeUnacknowledgedPurchases",
      type = RevokeUnacknowledgedPurchasesPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__revokeUnacknowledgedPurchases)
    .build()
  )
}
