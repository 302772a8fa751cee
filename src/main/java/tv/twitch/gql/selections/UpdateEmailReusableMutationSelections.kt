/*
 * Selection tree for the updateUserEmailReusable mutation. It passes the whole input variable and
 * reads the flag back three levels down, at
 * updateUserEmailReusable.user.accountHealth.isEmailReusable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.UpdateUserEmailReusablePayload
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserAccountHealth

object UpdateEmailReusableMutationSelections {
  /**
   * isEmailReusable is a non-null Boolean, but user and accountHealth above it are nullable, so
   * the flag is missing whenever either parent is null.
   */
  private val __accountHealth: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEmailReusable",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "accountHealth",
      type = UserAccountHealth.type
    )
    .selections(__accountHealth)
    .build()
  )

  private val __updateUserEmailReusable: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  /**
   * Built last from __updateUserEmailReusable, which in turn uses __user and __accountHealth,
   * matching the required initialization order.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserEmailReusable",
      type = UpdateUserEmailReusablePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateUserEmailReusable)
    .build()
  )
}
