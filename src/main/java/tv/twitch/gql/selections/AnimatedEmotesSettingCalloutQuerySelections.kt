/*
 * Reads, for the current user, the id and the isEmoteAnimationsSettingCalloutDismissed flag under
 * chatUISettings; this is the same flag that AnimatedEmotesSettingCalloutMutationSelections reads
 * back. It takes no variables.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChatUISettings
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.User

object AnimatedEmotesSettingCalloutQuerySelections {
  private val __chatUISettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEmoteAnimationsSettingCalloutDismissed",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * id is non-null whenever currentUser is present, while chatUISettings may be null and then the
   * flag is absent.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "chatUISettings",
      type = ChatUISettings.type
    ).selections(__chatUISettings).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
