/*
 * Describes a query for story settings that selects the non-null clip and mention permission
 * values under the storySettings root field.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.StoryClipPermission
import tv.twitch.gql.type.StoryMentionPermission
import tv.twitch.gql.type.StorySettings

object StorySettingsQuerySelections {
  private val __storySettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "clipPermission",
      type = StoryClipPermission.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "mentionPermission",
      type = StoryMentionPermission.type.notNull()
    )
    .build()
  )

  /**
   * storySettings takes no arguments, so the query needs no variables. The settings object itself
   * is nullable even though both fields inside it are not.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "storySettings",
      type = StorySettings.type
    )
    .selections(__storySettings)
    .build()
  )
}
