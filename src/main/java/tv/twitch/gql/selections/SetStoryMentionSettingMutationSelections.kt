/*
 * Shapes the setStoryMentionSetting mutation: the input variable is sent, and only a nullable
 * permission of type StoryMentionPermission is read back.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.SetStoryMentionSettingPayload
import tv.twitch.gql.type.StoryMentionPermission

object SetStoryMentionSettingMutationSelections {
  /**
   * permission has no sub-selections and is read as a leaf value.
   */
  private val __setStoryMentionSetting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "permission",
      type = StoryMentionPermission.type
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setStoryMentionSetting",
      type = SetStoryMentionSettingPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setStoryMentionSetting)
    .build()
  )
}
