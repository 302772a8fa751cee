/*
 * Describes the field tree for reading the poll visible on a channel. __root looks up a user by
 * the channelId variable, then viewablePoll, then the poll's identity, status, timing, choices,
 * settings, top contributor, the viewer's own vote record and the overall vote total. Each nested
 * object has its own private selection list, declared before the list that uses it because object
 * properties initialize in order. Three separate lists select the same single total field, one for
 * each place it appears, so changing what is read in one place leaves the others alone.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Poll
import tv.twitch.gql.type.PollChoice
import tv.twitch.gql.type.PollSelfEdge
import tv.twitch.gql.type.PollSettings
import tv.twitch.gql.type.PollSettingsCommunityPointsVotes
import tv.twitch.gql.type.PollStatus
import tv.twitch.gql.type.PollTopCommunityPointsContributor
import tv.twitch.gql.type.PollVoter
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object ViewablePollQuerySelections {
  /**
   * Per-choice vote count; only total is read for each choice.
   */
  private val __votes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * Applied to each element of choices, which is a non-null list of non-null items, so an empty
   * list is allowed but a null element is not.
   */
  private val __choices: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "votes",
      type = PollSettingsCommunityPointsVotes.type.notNull()
    )
    .selections(__votes)
    .build()
  )

  /**
   * Both fields are non-null, and settings is non-null on the poll, so cost and isEnabled are
   * expected in every poll response that has a poll.
   */
  private val __communityPointsVotes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cost",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isEnabled",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  private val __settings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPointsVotes",
      type = PollSettingsCommunityPointsVotes.type.notNull()
    )
    .selections(__communityPointsVotes)
    .build()
  )

  /**
   * Only displayName is read, and the user holding it may be null even when the contributor is
   * present.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * topCommunityPointsContributor is nullable on the poll, so this list only applies when the
   * server returns one.
   */
  private val __topCommunityPointsContributor: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "communityPointsAmount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  /**
   * Same shape as __votes but kept separate, reached through self.voter rather than through a
   * choice.
   */
  private val __votes1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  private val __voter: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "votes",
      type = PollSettingsCommunityPointsVotes.type.notNull()
    )
    .selections(__votes1)
    .build()
  )

  /**
   * self and voter are both nullable, so the viewer's own total is absent whenever either level is
   * null.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "voter",
      type = PollVoter.type
    )
    .selections(__voter)
    .build()
  )

  /**
   * Poll-wide total, the third copy of the single total selection.
   */
  private val __votes2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * All direct scalar fields of the poll are non-null; only topCommunityPointsContributor and self
   * may be null, so code reading this response must handle those two being absent.
   */
  private val __viewablePoll: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "status",
      type = PollStatus.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "durationSeconds",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "choices",
      type = PollChoice.type.notNull().list().notNull()
    )
    .selections(__choices)
    .build(),
    CompiledField.Builder(
      name = "settings",
      type = PollSettings.type.notNull()
    )
    .selections(__settings)
    .build(),
    CompiledField.Builder(
      name = "topCommunityPointsContributor",
      type = PollTopCommunityPointsContributor.type
    )
    .selections(__topCommunityPointsContributor)
    .build(),
    CompiledField.Builder(
      name = "self",
      type = PollSelfEdge.type
    )
    .selections(__self)
    .build(),
    CompiledField.Builder(
      name = "votes",
      type = PollSettingsCommunityPointsVotes.type.notNull()
    )
    .selections(__votes2)
    .build()
  )

  /**
   * viewablePoll is nullable, so a user with no poll yields a response that stops at this level.
   */
  private val __user1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewablePoll",
      type = Poll.type
    )
    .selections(__viewablePoll)
    .build()
  )

  /**
   * The argument is named id while the variable is channelId, so the operation must declare
   * channelId for this binding to resolve.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__user1)
    .build()
  )
}
