/*
 * Selects the outcome of a live-up notification update. It reads a nullable `broadcastSettings`
 * whose `liveUpNotificationInfo` is filled through the LiveUpNotificationFragmentSelections root,
 * and a nullable `error` with a non-null code. The private lists chain upward into `__root`, and
 * reading the other object's `__root` makes that object initialize before this list is built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BroadcastSettings
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.LiveUpNotificationInfo
import tv.twitch.gql.type.UpdateLiveUpNotificationValidationError
import tv.twitch.gql.type.UpdateLiveUpNotificationValidationErrorCode

public object UpdateLiveUpNotificationFragmentSelections {
  /**
   * `__typename` is selected beside the fragment so the fragment's type condition can be matched
   * against the returned type; here the condition names the same single type as the field.
   */
  private val __liveUpNotificationInfo: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "LiveUpNotificationInfo",
      possibleTypes = listOf("LiveUpNotificationInfo")
    ).selections(LiveUpNotificationFragmentSelections.__root).build()
  )

  private val __broadcastSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "liveUpNotificationInfo",
      type = LiveUpNotificationInfo.type
    ).selections(__liveUpNotificationInfo).build()
  )

  /**
   * `code` is non-null only inside a present `error` object; the `error` field itself may be null.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateLiveUpNotificationValidationErrorCode.type.notNull()
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "broadcastSettings",
      type = BroadcastSettings.type
    ).selections(__broadcastSettings).build(),
    CompiledField.Builder(
      name = "error",
      type = UpdateLiveUpNotificationValidationError.type
    ).selections(__error).build()
  )
}
