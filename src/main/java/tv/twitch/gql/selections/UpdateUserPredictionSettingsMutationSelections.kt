/*
 * Selects the result of the updateUserPredictionSettings mutation, which is only whether an error
 * came back and, if so, its code. Child lists are defined before __root because an object's
 * properties initialize in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.UpdateUserPredictionSettingsError
import tv.twitch.gql.type.UpdateUserPredictionSettingsErrorCode
import tv.twitch.gql.type.UpdateUserPredictionSettingsPayload

object UpdateUserPredictionSettingsMutationSelections {
  /**
   * code is non-null whenever an error object is present.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserPredictionSettingsErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * error is the only field read from the payload, and because it is nullable, the payload may
   * yield no data at all.
   */
  private val __updateUserPredictionSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UpdateUserPredictionSettingsError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * input is bound to the operation variable of the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateUserPredictionSettings",
      type = UpdateUserPredictionSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateUserPredictionSettings)
    .build()
  )
}
