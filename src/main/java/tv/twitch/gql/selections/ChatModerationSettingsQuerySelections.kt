/*
 * Describes, as a tree of compiled selections, what the chat moderation settings query asks for:
 * the user picked by an id, that user's chatSettings, and then the fields of a shared settings
 * fragment. The root list nests __user, which nests __chatSettings. Each list is declared before
 * the list that uses it, because properties of an object are initialized in declaration order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ChatModerationSettingsFragmentSelections
import tv.twitch.gql.type.ChatSettings
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object ChatModerationSettingsQuerySelections {
  /**
   * __typename is selected beside the fragment so that each returned object can be checked against
   * the ChatSettings type condition before the fragment's fields are read.
   */
  private val __chatSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ChatSettings",
      possibleTypes = listOf("ChatSettings")
    ).selections(ChatModerationSettingsFragmentSelections.__root).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chatSettings",
      type = ChatSettings.type
    ).selections(__chatSettings).build()
  )

  /**
   * The id argument is not a literal; at run time it takes the value of the operation variable
   * channelId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
