/*
 * Shapes the setGuestStarSlotSettings mutation: it forwards the input variable and reads back only
 * an optional error carrying a required SetGuestStarSlotSettingsErrorCode. __root wraps
 * __setGuestStarSlotSettings, which wraps __error, declared in that child-first order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.SetGuestStarSlotSettingsError
import tv.twitch.gql.type.SetGuestStarSlotSettingsErrorCode
import tv.twitch.gql.type.SetGuestStarSlotSettingsPayload

object SetGuestStarSlotSettingsMutationSelections {
  /**
   * code is notNull(), so any error object in the response must include its code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SetGuestStarSlotSettingsErrorCode.type.notNull()
    )
    .build()
  )

  private val __setGuestStarSlotSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SetGuestStarSlotSettingsError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setGuestStarSlotSettings",
      type = SetGuestStarSlotSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setGuestStarSlotSettings)
    .build()
  )
}
