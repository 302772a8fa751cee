/*
 * Lays out a mutation that verifies a contact method, passing the whole input variable and reading
 * back one required isSuccess flag. __root selects the nullable payload, whose single field is in
 * __verifyContactMethod.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.VerifyContactMethodPayload

object VerifyContactMethodMutationSelections {
  private val __verifyContactMethod: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isSuccess",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "verifyContactMethod",
      type = VerifyContactMethodPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__verifyContactMethod)
    .build()
  )
}
