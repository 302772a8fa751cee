/*
 * Describes the selections of the startAd mutation, which reads back only the non-null code of a
 * nullable error, built leaf first up to __root.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.StartAdError
import tv.twitch.gql.type.StartAdErrorCode
import tv.twitch.gql.type.StartAdPayload

object StartAdMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = StartAdErrorCode.type.notNull()
    )
    .build()
  )

  private val __startAd: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = StartAdError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The mutation takes a single input variable, passed through whole, and selects nothing from
   * StartAdPayload besides the error.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startAd",
      type = StartAdPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__startAd)
    .build()
  )
}
