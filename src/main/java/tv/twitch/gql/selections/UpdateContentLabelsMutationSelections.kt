/*
 * Selection tree for one operation that sends two mutation fields together.
 * setContentClassificationLabels reads back only an optional error with a non-null code and
 * message. updateBroadcastSettings reads its payload through
 * UpdateBroadcastSettingsFragmentSelections. Each root field takes its own input variable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.UpdateBroadcastSettingsFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SetContentClassificationLabelsError
import tv.twitch.gql.type.SetContentClassificationLabelsErrorCode
import tv.twitch.gql.type.SetContentClassificationLabelsPayload
import tv.twitch.gql.type.UpdateBroadcastSettingsPayload

object UpdateContentLabelsMutationSelections {
  /**
   * code and message are both non-null, so an error object carries both whenever it is present.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SetContentClassificationLabelsErrorCode.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "message",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val __setContentClassificationLabels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SetContentClassificationLabelsError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * Uses the same fragment and type condition as the broadcast-settings branch of
   * UpdateBroadcastSettingsMutationSelections, so both operations return that fragment's fields.
   */
  private val __updateBroadcastSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "UpdateBroadcastSettingsPayload",
      possibleTypes = listOf("UpdateBroadcastSettingsPayload")
    )
    .selections(UpdateBroadcastSettingsFragmentSelections.__root)
    .build()
  )

  /**
   * The labels field is listed before updateBroadcastSettings, and GraphQL runs top-level mutation
   * fields one after another in this order. The variables contentLabelsInput and broadcastInput
   * each feed one field's input.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setContentClassificationLabels",
      type = SetContentClassificationLabelsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("contentLabelsInput"))))
    .selections(__setContentClassificationLabels)
    .build(),
    CompiledField.Builder(
      name = "updateBroadcastSettings",
      type = UpdateBroadcastSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("broadcastInput"))))
    .selections(__updateBroadcastSettings)
    .build()
  )
}
