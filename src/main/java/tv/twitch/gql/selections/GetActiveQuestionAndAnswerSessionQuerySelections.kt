/*
 * Gives the response shape of a query with two root fields that both take the channelId variable:
 * the channel's question-and-answer settings, and the user with that id, whose channel's active
 * session is read. The settings part yields a required isAvailable flag, and the session part
 * yields a required id, prompt and status. The session itself, and the user and channel above it,
 * may each be null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelQuestionAndAnswerSettings
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.QuestionAndAnswerSession
import tv.twitch.gql.type.QuestionAndAnswerSessionStatus
import tv.twitch.gql.type.User

object GetActiveQuestionAndAnswerSessionQuerySelections {
  private val __channelQuestionAndAnswerSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isAvailable",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __activeQuestionAndAnswerSession: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "prompt",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = QuestionAndAnswerSessionStatus.type.notNull()
    ).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "activeQuestionAndAnswerSession",
      type = QuestionAndAnswerSession.type
    ).selections(__activeQuestionAndAnswerSession).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).selections(__channel).build()
  )

  /**
   * The same variable feeds two differently named arguments, channelID on the settings field and
   * id on user, so one channel id drives both lookups in a single request.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelQuestionAndAnswerSettings",
      type = ChannelQuestionAndAnswerSettings.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channelQuestionAndAnswerSettings).build(),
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
