/*
 * Lays out the selection tree for a query that reports one user's strike status in one channel. It
 * returns the moderated user and the room owner, plus optional ban, timeout and warning details,
 * each naming the moderator who acted. The root field takes two variables and nests
 * __chatModeratorStrikeStatus, which nests five child lists. Each of the three actor lists sits
 * inside its own detail list. Leaf lists come first, since every property an outer list refers to
 * must already be initialized when that outer list is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChatBanDetails
import tv.twitch.gql.type.ChatModeratorStrikeStatus
import tv.twitch.gql.type.ChatTimeoutDetails
import tv.twitch.gql.type.ChatWarningDetails
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User

object ChatModeratorStrikeStatusQuerySelections {
  /**
   * The moderated user, the room owner and each of the three actors select the same three non-null
   * fields: id, login and displayName. In the actor lists, displayName is listed before login, but
   * the same fields are fetched.
   */
  private val __moderatedUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __roomOwner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __bannedBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Only bannedBy carries a sub-selection here. createdAt and reason are nullable scalars, so a
   * ban with no recorded reason yields null for reason rather than failing the response.
   */
  private val __banDetails: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "bannedBy",
      type = User.type
    ).selections(__bannedBy).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "reason",
      type = GraphQLString.type
    ).build()
  )

  private val __timedOutBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Timeout details differ from ban details only in adding expiresAt beside createdAt. Both are
   * nullable Time values.
   */
  private val __timeoutDetails: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "timedOutBy",
      type = User.type
    ).selections(__timedOutBy).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "expiresAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "reason",
      type = GraphQLString.type
    ).build()
  )

  private val __warnedBy: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * chatRulesCited is built as GraphQLString.type.notNull().list(), that is [String!]. The list
   * itself may be null, but no entry inside a returned list may be null.
   */
  private val __warningDetails: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "warnedBy",
      type = User.type
    ).selections(__warnedBy).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Time.type
    ).build(),
    CompiledField.Builder(
      name = "reason",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "chatRulesCited",
      type = GraphQLString.type.notNull().list()
    ).build()
  )

  /**
   * All five children are nullable. A user with no ban, timeout or warning can therefore come back
   * with those three fields null while moderatedUser and roomOwner are still filled.
   */
  private val __chatModeratorStrikeStatus: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "moderatedUser",
      type = User.type
    ).selections(__moderatedUser).build(),
    CompiledField.Builder(
      name = "roomOwner",
      type = User.type
    ).selections(__roomOwner).build(),
    CompiledField.Builder(
      name = "banDetails",
      type = ChatBanDetails.type
    ).selections(__banDetails).build(),
    CompiledField.Builder(
      name = "timeoutDetails",
      type = ChatTimeoutDetails.type
    ).selections(__timeoutDetails).build(),
    CompiledField.Builder(
      name = "warningDetails",
      type = ChatWarningDetails.type
    ).selections(__warningDetails).build()
  )

  /**
   * The channelID argument takes the variable of the same name. The userID argument takes
   * targetUserID, so a caller must supply a variable named targetUserID, not userID.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chatModeratorStrikeStatus",
      type = ChatModeratorStrikeStatus.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelID")
      ).build(),
      CompiledArgument.Builder(
        name = "userID",
        value = CompiledVariable("targetUserID")
      ).build()
    )).selections(__chatModeratorStrikeStatus).build()
  )
}
