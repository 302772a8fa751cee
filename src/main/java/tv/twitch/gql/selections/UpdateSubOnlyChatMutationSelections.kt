/*
 * Describes the response of the updateSubscriptionProduct mutation down to the product's
 * hasSubOnlyChat flag. No field here is marked notNull, so every level, the payload, the product
 * and the flag, may come back null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.UpdateSubscriptionProductPayload

object UpdateSubOnlyChatMutationSelections {
  /**
   * hasSubOnlyChat is a nullable Boolean, so null is a possible value distinct from false.
   */
  private val __product: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasSubOnlyChat",
      type = GraphQLBoolean.type
    )
    .build()
  )

  /**
   * Only the product object is read back from the payload.
   */
  private val __updateSubscriptionProduct: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "product",
      type = SubscriptionProduct.type
    )
    .selections(__product)
    .build()
  )

  /**
   * The operation variable input is bound to the mutation's input argument.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateSubscriptionProduct",
      type = UpdateSubscriptionProductPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateSubscriptionProduct)
    .build()
  )
}
