/*
 * Describes the fields read for one activity feed text piece: a nullable polymorphic token and a
 * required emphasis flag. The token's selection branches on __typename into one inline fragment
 * per concrete type. Each branch pulls only that type's fields, so a response object contributes
 * just the branch whose possibleTypes contains its typename. The private lists each hold one
 * branch, __token gathers them, and __root attaches __token to the token field.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ActivityFeedToken
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

object ActivityFeedTextContentFragmentSelections {
  private val __onActivityFeedTextToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * number is a nullable string, unlike text in the text-token branch, so an integer token may
   * arrive with no value.
   */
  private val __onActivityFeedIntegerToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "number",
      type = GraphQLString.type
    ).build()
  )

  private val __onActivityFeedPercentToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "percent",
      type = GraphQLString.type
    ).build()
  )

  /**
   * The id is aliased here to userId and in the Emote branch to emoteId, so each branch reads its
   * id under its own response key.
   */
  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).alias("userId").build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __onEmote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).alias("emoteId").build()
  )

  /**
   * UserDoesNotExist and UserError select the same non-null key field but are separate lists
   * because each sits under its own type condition.
   */
  private val __onUserDoesNotExist: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __onUserError: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Each fragment lists exactly one possible type, equal to its condition. A typename outside
   * these seven matches no branch, so such a token yields only __typename.
   */
  private val __token: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ActivityFeedTextToken",
      possibleTypes = listOf("ActivityFeedTextToken")
    ).selections(__onActivityFeedTextToken).build(),
    CompiledFragment.Builder(
      typeCondition = "ActivityFeedIntegerToken",
      possibleTypes = listOf("ActivityFeedIntegerToken")
    ).selections(__onActivityFeedIntegerToken).build(),
    CompiledFragment.Builder(
      typeCondition = "ActivityFeedPercentToken",
      possibleTypes = listOf("ActivityFeedPercentToken")
    ).selections(__onActivityFeedPercentToken).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(__onUser).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(__onEmote).build(),
    CompiledFragment.Builder(
      typeCondition = "UserDoesNotExist",
      possibleTypes = listOf("UserDoesNotExist")
    ).selections(__onUserDoesNotExist).build(),
    CompiledFragment.Builder(
      typeCondition = "UserError",
      possibleTypes = listOf("UserError")
    ).selections(__onUserError).build()
  )

  /**
   * token is nullable while hasEmphasis is non-null, so a missing token is allowed but every text
   * piece must carry hasEmphasis.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "token",
      type = ActivityFeedToken.type
    ).selections(__token).build(),
    CompiledField.Builder(
      name = "hasEmphasis",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
