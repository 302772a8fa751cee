/*
 * Shapes the setNotificationSetting mutation: the input variable is sent, and the payload returns
 * a single non-null settingState string.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SetNotificationSettingPayload

object SetNotificationSettingsMutationSelections {
  /**
   * settingState is required whenever the payload itself is non-null.
   */
  private val __setNotificationSetting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "settingState",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setNotificationSetting",
      type = SetNotificationSettingPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setNotificationSetting)
    .build()
  )
}
