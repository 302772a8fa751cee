/*
 * Shapes a mutation whose root field is setStoryClipSetting, although the object is named for
 * brief clip sharing. It sends the input variable and reads back only a nullable permission of
 * type StoryClipPermission.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.SetStoryClipSettingPayload
import tv.twitch.gql.type.StoryClipPermission

object SetBriefClipSharingSettingMutationSelections {
  /**
   * permission has no .selections() call, so it is read as a single leaf value.
   */
  private val __setStoryClipSetting: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "permission",
      type = StoryClipPermission.type
    )
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setStoryClipSetting",
      type = SetStoryClipSettingPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__setStoryClipSetting)
    .build()
  )
}
